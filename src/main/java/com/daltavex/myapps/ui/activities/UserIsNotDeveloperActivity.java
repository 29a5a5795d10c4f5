package com.daltavex.myapps.ui.activities;

import com.daltavex.myapps.R;

/**
 * For users who are not Pro: the same screen, asking to become a developer.
 */
public class UserIsNotDeveloperActivity extends UserIsDeveloperActivity {
    {
        layout = R.layout.activity_user_is_not_developer;
        mailSubject = "Become a Developer.";
        mailText = "Hey..\n\n I want to become a developer.";
    }
}
