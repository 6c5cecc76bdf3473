/*
 * The fragment registers with ViewController in onCreate, before its view exists, so
 * setProfileInfo can be called while the fields are still null. onCreateView fills the five fields
 * from the profile cached at that moment. Later calls overwrite them with the current profile.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The user's personal data from the cached profile, read only. Redrawn by ViewController when a
 * new profile arrives.
 */
public class PersonalFragment extends Fragment {

    private TextView userNameView;
    private TextView firstNameView;
    private TextView lastNameView;
    private TextView birthDateView;
    private TextView emailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, rather than in onCreateView, lets a profile that arrives before the
        // view is built reach this fragment; setProfileInfo then returns early until the fields
        // are set.
        ViewController.getViewController().setPersonalFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        userNameView = (TextView) view.findViewById(R.id.personal_user_name_value);
        firstNameView = (TextView) view.findViewById(R.id.personal_first_name_value);
        lastNameView = (TextView) view.findViewById(R.id.personal_last_name_value);
        birthDateView = (TextView) view.findViewById(R.id.personal_birth_date_value);
        emailView = (TextView) view.findViewById(R.id.personal_email_value);
        setProfileInfo();
        return view;
    }

    public void setProfileInfo() {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // A missing profile leaves the fields as they are. userNameView is checked for all five
        // because onCreateView sets them together.
        if (profile == null || userNameView == null) {
            return;
        }
        userNameView.setText(profile.getUsername());
        firstNameView.setText(profile.getFirstName());
        lastNameView.setText(profile.getLastName());
        birthDateView.setText(profile.getBirthDate());
        emailView.setText(profile.getEmail());
    }
}
