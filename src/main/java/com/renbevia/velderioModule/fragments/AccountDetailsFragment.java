/*
 * Shows and edits the signed-in user's country, city, address and contact number, and submits the
 * changes together with the current password. onCreate registers the fragment with ViewController.
 * onCreateView builds the form, locks fields for certain site IDs, loads the country list into the
 * spinner and then calls setData to fill the form from the cached profile. The save button copies
 * the form into that same profile object and sends it through one of two network controllers,
 * chosen by the app config's operator-integration flag. showError and showToast post dialogs to
 * the UI thread and do nothing once the fragment is detached.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.thirdviews.Country;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import java.util.List;

public class AccountDetailsFragment extends Fragment implements ViewUpdater {

	private UserProfileGlobal mUserProfile;

	private EditText cityEditText;
	private EditText addressEditText;
	private EditText contactNumberEditText;
	private Spinner countrySpinner;
	private EditText currentPasswordEditText;

	private ArrayAdapter<String> countrySpinnerAdapter;
	private List<String> countryNamesList;

	private String selectedCountry = "";
	private boolean countryNotSet;
	private Country countryObj;

	/**
	 * Site IDs compared with the app config's site ID in onCreateView to decide which fields are
	 * read-only.
	 */
	private static final int SUPERWIN_SITEID = 463;
	private static final int BETMOMO_SITEID = 211;
	private static final int BETCART_ID = 934;
	/**
	 * Static, so it is shared by every instance and survives recreating the fragment. It starts
	 * true, and a save in this class only ever sets it to false, blocking further saves until
	 * something sets it back.
	 */
	public static boolean sCanSave = true;

	private View shadowView;

	public static AccountDetailsFragment newInstance() {
		return new AccountDetailsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewController.getViewController().setAccountDetailsFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_details_account, container, false);

		shadowView = view.findViewById(R.id.shadow);
		// The shadow view is hidden only when the language is FAS and shown for every other
		// language.
		shadowView.setVisibility((DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS) ? View.GONE : View.VISIBLE);
		countrySpinner = (Spinner) view.findViewById(R.id.data_editText_country);
		cityEditText = (EditText) view.findViewById(R.id.data_editText_city);
		addressEditText = (EditText) view.findViewById(R.id.data_editText_address);
		contactNumberEditText = (EditText) view.findViewById(R.id.data_editText_contact_number);
		currentPasswordEditText = (EditText) view.findViewById(R.id.passwd_editText);

		// With no app config loaded, no field is locked. IDs 211 and 934 lock only the contact
		// number; ID 463 locks country, city and address but leaves the contact number editable.
		if (DataController.getInstance().getAppConfig() != null) {
			if ((DataController.getInstance().getAppConfig().getMain().getSiteId() == BETMOMO_SITEID) || (DataController.getInstance().getAppConfig().getMain().getSiteId() == BETCART_ID)) {
				contactNumberEditText.setEnabled(false);
				contactNumberEditText.setFocusable(false);
			} else if (DataController.getInstance().getAppConfig().getMain().getSiteId() == SUPERWIN_SITEID) {
				countrySpinner.setEnabled(false);
				countrySpinner.setFocusable(false);
				cityEditText.setEnabled(false);
				cityEditText.setFocusable(false);
				addressEditText.setEnabled(false);
				addressEditText.setFocusable(false);
			}
		}
		countryObj = DataController.getInstance().getCountry();
		// Builds the shared Country list on first use from the locale of the current language, so
		// later screens reuse the same object with names in the language that was in effect at
		// that time.
		if (countryObj == null) {
			DataController.getInstance().setCountry(new Country(LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType())));
			countryObj = DataController.getInstance().getCountry();
		}
		countryNamesList = countryObj.getCountryNames();
		countrySpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.personal_data_spinner_row, countryNamesList);
		countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		countrySpinner.setAdapter(countrySpinnerAdapter);


		view.findViewById(R.id.acc_btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sCanSave) {
					String city = cityEditText.getText().toString();
					String address = addressEditText.getText().toString();
					String contactNumber = contactNumberEditText.getText().toString();
					String currentPassword = currentPasswordEditText.getText().toString();

					// The country itself is not checked here. countryNotSet only picks which
					// message appears when one of the four text fields is empty, so a save with
					// all four filled goes ahead even without a country.
					if (city.isEmpty() || address.isEmpty() || contactNumber.isEmpty() || currentPassword.isEmpty()) {
						if (countryNotSet) {
							DialogUtils.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.acc_msg_country_not_set), false);
						} else {
							DialogUtils.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.acc_msg_fill_all), false);
						}
						return;
					}

					// mUserProfile is only set by setData; if the cached profile had none, tapping
					// save does nothing.
					if (mUserProfile == null) {
						return;
					}
					// The code is looked up from the selected name even when none is chosen, but
					// the stored country name is only replaced when a name is selected.
					mUserProfile.setCountryCode(countryObj.getISOCodeByName(selectedCountry));
					if (!selectedCountry.isEmpty()) {
						mUserProfile.setCountryName(selectedCountry);
					}
					mUserProfile.setCity(city);
					mUserProfile.setAddress(address);
					mUserProfile.setPhone(contactNumber);

					if (NetworkController.isConnected(getContext())) {
						// Cleared before the request is sent, so further taps do nothing and
						// cannot send a second update.
						sCanSave = false;
						// The operator-integration flag from the app config selects which
						// controller sends the profile and password.
						if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
							IntegrationNetworkController.getNetworkController().updateProfile(mUserProfile, currentPassword);
						} else {
							NetworkController.getNetworkController().updateProfile(mUserProfile, currentPassword);
						}
					} else {
						DialogUtils.showNoInternetMsg(getActivity());
					}
				}

			}
		});
		// Fills the form from the cached profile at once; the profile reply only refreshes it.
		setData();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * Fills the form from the cached profile. It needs countrySpinnerAdapter to exist, so it can
	 * only run after onCreateView has built the adapter. When the profile is null nothing changes,
	 * and the item-selection listener is not attached.
	 */
	public void setData() {
		mUserProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
		int position;
		if (mUserProfile != null) {
			String countryCode = mUserProfile.getCountryCode();

			// Null, empty and whitespace-only codes all count as no country; for example "  " has
			// a trimmed length of 0 and sets countryNotSet.
			if (countryCode != null && !countryCode.isEmpty() && (countryCode.trim().length() > 0)) {
				selectedCountry = DataController.getInstance().getCountry().getCountryByISOCode(countryCode);

				// getPosition returns -1 when the name found for the code is not in the spinner
				// list; the spinner is then disabled while selectedCountry still holds that name.
				position = countrySpinnerAdapter.getPosition(selectedCountry);
				if (position != -1) {
					countrySpinner.setSelection(position);
				} else {
					countrySpinner.setEnabled(false);
				}
				countryNotSet = false;
			} else {
				selectedCountry = "";
				countryNotSet = true;
			}

			// Each choice replaces selectedCountry and clears countryNotSet, so the save handler
			// uses the name picked last.
			countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(Spinner spinner, View view, int position, long id) {
					selectedCountry = countrySpinnerAdapter.getItem(position);
					countryNotSet = false;
				}
			});
			cityEditText.setText(mUserProfile.getCity());
			addressEditText.setText(mUserProfile.getAddress());
			contactNumberEditText.setText(mUserProfile.getPhone());
		}

	}


	@Override
	public void notifyViewUpdate(final boolean isUpdate) {
	}

	@Override
	public void performAction(final int action, final String text) {

	}

	@Override
	public void showError(final String text) {
		final FragmentActivity activity = getActivity();
		// getActivity() is null once the fragment is detached; the message is then dropped instead
		// of shown.
		if (activity == null) {
			return;
		}
		// runOnUiThread lets this callback be invoked from any thread while the dialog is still
		// shown on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtils.showErrorDialog(activity, text, false);
			}
		});
	}

	@Override
	public void showToast(final String text) {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The text appears in a success dialog rather than an Android toast.
				DialogUtils.showSuccessDialog(activity.getSupportFragmentManager(), text, false);
			}
		});
	}

}
