package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.CmsItemTypes;

/**
 * The copyright and credits list from the CMS: the FAQ-and-rules list, fixed to its copyright
 * section and opened without extras.
 */
public class CopyrightCreditsActivity extends FaqAndRulesActivity {

    @Override
    protected void register() {
        ViewController.getViewController().setCopyrightCreditsActivity(this);
    }

    @Override
    protected CmsItemTypes getItemType() {
        return CmsItemTypes.COPYRIGHT;
    }

    @Override
    protected String getItemTitle() {
        return getString(R.string.copyright_and_legal_account_view);
    }

    @Override
    protected boolean isFirstTime() {
        return true;
    }
}
