/*
 * Backs an expandable list of betting-shop branches grouped under city rows, with one header row
 * above them and one footer row below. The base ExpandableRecyclerAdapter drives creation and
 * binding. This class inflates a layout for each row kind and casts each parent item to
 * BetshopCity and each child item to BetshopChild. Selection is single-choice across the whole
 * list: a click clears the previous branch's flag, reports the new branch to the owning activity
 * through makeSelection, then rebinds every row so radio buttons and text colours follow each
 * branch's isSelected flag.
 */
package com.renbevia.velderioModule.adapters;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.BetshopChild;
import com.renbevia.velderioModule.entities.BetshopCities;
import com.renbevia.velderioModule.entities.BetshopCity;
import com.renbevia.velderioModule.thirdviews.Adapter.ExpandableRecyclerAdapter;
import com.renbevia.velderioModule.thirdviews.Model.ParentListItem;
import com.renbevia.velderioModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.velderioModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.velderioModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.velderioModule.thirdviews.ViewHolder.ParentViewHolder;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class BetShopListAdapter extends ExpandableRecyclerAdapter<BetShopListAdapter.CityViewHolder, BetShopListAdapter.ShopViewHolder, BetShopListAdapter.HeaderViewHolder, BetShopListAdapter.FooterViewHolder> {

    private LayoutInflater mInflator;
    private WithdrawFromBranchesActivity context;
    /**
     * Static, so it outlives this adapter and is shared with every other instance. It holds the
     * branch whose selected flag the next click must clear.
     */
    private static BetshopChild lastSelectedBranch;
    private int textLight;
    private int textDark;
    private final BetshopCities betshopCities;

    private RadioButton lastActiveRadioButton;

    /**
     * Footer text. It stays null until setBranchInformation is called.
     */
    private String branchInfo = null;

    public BetShopListAdapter(WithdrawFromBranchesActivity context, @NonNull List<? extends ParentListItem> parentItemList, BetshopCities betshopCities) {
        super(parentItemList);
        this.betshopCities = betshopCities;
        mInflator = LayoutInflater.from(context);
        this.context = context;
        // Both colours are resolved once here, so binding a branch row only swaps ints: textLight
        // for the selected branch and textDark for the rest.
        textLight = context.getResources().getColor(R.color.text_light);
        textDark = context.getResources().getColor(R.color.text_dark);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(ViewGroup viewGroup) {
        View view = mInflator.inflate(R.layout.bet_shop_footer_view, viewGroup, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup) {
        View view = mInflator.inflate(R.layout.bet_shop_header_view, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public CityViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        View recipeView = mInflator.inflate(R.layout.betshop_city_view, viewGroup, false);
        return new CityViewHolder(recipeView);
    }

    @Override
    public ShopViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View ingredientView = mInflator.inflate(R.layout.betshop_branch_view, viewGroup, false);
        return new ShopViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(CityViewHolder recipeViewHolder, int position, ParentListItem parentListItem) {
        // Throws ClassCastException if the parent list holds anything other than BetshopCity.
        BetshopCity betshopCity = (BetshopCity) parentListItem;
        recipeViewHolder.bind(betshopCity);

    }

    @Override
    public void onBindChildViewHolder(ShopViewHolder ingredientViewHolder, int position, Object childListItem) {
        BetshopChild betshopChild = (BetshopChild) childListItem;
        ingredientViewHolder.bind(betshopChild);
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder footerViewHolderParent, int position) {
        // Only a non-null value is written, so a null leaves the footer text view showing whatever
        // it already had.
        if (getBranchInformation() != null) {
            footerViewHolderParent.tvBranchesInformation.setText(getBranchInformation());
        }
    }

    /**
     * Does not notify the adapter, so the new text appears only the next time the footer row is
     * bound.
     */
    public void setBranchInformation(String info) {
        branchInfo = info;
    }

    private String getBranchInformation() {
        return branchInfo;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolderParent, int position) {
        // The header text comes from the BetshopCities object passed to the constructor, not from
        // the parent item list.
        headerViewHolderParent.bind(betshopCities.getHeaderText());
    }

    /**
     * City row with a name and an arrow. The arrow sits at 180 degrees when the row is expanded
     * and at 0 when it is collapsed.
     */
    public class CityViewHolder extends ParentViewHolder {

        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private TextView mRecipeTextView;
        private final TextView mArrowExpandImageView;

        public CityViewHolder(View itemView) {
            super(itemView);
            mRecipeTextView = itemView.findViewById(R.id.recipe_textview);
            mArrowExpandImageView = itemView.findViewById(R.id.arrow_expand_text_iew);
            // The arrow view is a TextView. Its icon is set once per holder because every city row
            // uses the same one.
            IconsUtils.setIcon(mArrowExpandImageView, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        }

        public void bind(BetshopCity betshopCity) {
            mRecipeTextView.setText(betshopCity.getName());
        }

        /**
         * setRotation exists only from API 11 (Honeycomb). The SDK check guards it and the lint
         * suppression silences the warning, so older devices show an arrow that never turns.
         */
        @SuppressLint("NewApi")
        @Override
        public void setExpanded(boolean expanded) {
            // Calling super first keeps the base holder's expansion state in step before the arrow
            // is turned.
            super.setExpanded(expanded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (expanded) {
                    mArrowExpandImageView.setRotation(ROTATED_POSITION);
                } else {
                    mArrowExpandImageView.setRotation(INITIAL_POSITION);
                }
            }
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotateAnimation;
                // When expanded is true the arrow sweeps from 180 back to 0, otherwise from -180
                // to 0. Both pivot about the view's centre, at 0.5 of its width and height.
                if (expanded) {
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION, INITIAL_POSITION, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }

                rotateAnimation.setDuration(200);
                // fillAfter keeps the end frame applied after the 200 ms run instead of snapping
                // back to the start angle.
                rotateAnimation.setFillAfter(true);
                mArrowExpandImageView.startAnimation(rotateAnimation);
            }
        }
    }

    public class HeaderViewHolder extends HeaderViewHolderParent {

        private final TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hader_text_title);
        }

        @Override
        public void bind(String headerText) {
            titleText.setText(headerText);
        }
    }

    public class FooterViewHolder extends FooterViewHolderParent {

        /**
         * Package-visible so onBindFooterViewHolder can write into it directly.
         */
        TextView tvBranchesInformation;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvBranchesInformation = itemView.findViewById(R.id.tv_branches_information);
        }

    }

    /**
     * Branch row with an address, a tappable selection label and a radio button that mirrors the
     * branch's selected flag.
     */
    public class ShopViewHolder extends ChildViewHolder {
        private TextView mIngredientTextView;
        private TextView selectionTextView;
        /**
         * Tag key under which the selection label carries this holder's radio button, beside the
         * plain tag that carries the bound BetshopChild. The click listener reads both back from
         * the clicked view.
         */
        private int RADIO = -8;

        private RadioButton currentRadioButton;

        public ShopViewHolder(View itemView) {
            super(itemView);
            mIngredientTextView = itemView.findViewById(R.id.ingredient_text_view);
            selectionTextView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.selection_text_view);
            currentRadioButton = itemView.findViewById(R.id.address_radio);
        }

        public void bind(BetshopChild betshopChild) {
            mIngredientTextView.setText(betshopChild.getAddress());
            // The branch and radio are read back from the view in onClick rather than captured, so
            // the listener acts on what the view was last bound to.
            selectionTextView.setTag(betshopChild);
            selectionTextView.setTag(RADIO, currentRadioButton);
            selectionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BetshopChild newBetshop;
                    RadioButton newRadio;

                    newBetshop = (BetshopChild) v.getTag();
                    newRadio = (RadioButton) v.getTag(RADIO);
                    // Clearing the previous branch first keeps at most one flag set. Re-tapping
                    // the selected branch clears its flag here and the toggle below sets it again,
                    // so it stays selected and makeSelection is still called with it.
                    if (lastSelectedBranch != null) {
                        lastSelectedBranch.setIsSelected(false);
                    }
                    newBetshop.setIsSelected(newBetshop.isSelected() ? false : true);
                    // This direct toggle can differ from the flag (a re-tap unchecks the radio
                    // while the branch stays selected). The full rebind below then sets every
                    // radio from its branch's flag.
                    newRadio.setChecked(newRadio.isChecked() ? false : true);
                    lastSelectedBranch = newBetshop;

                    context.makeSelection(lastSelectedBranch);

                    // A full refresh is needed because the previously selected branch may be bound
                    // in any other holder, whose radio and colour must be reset.
                    notifyDataSetChanged();
                }
            });

            // Both branches set the colour and check state explicitly, so a recycled holder never
            // keeps another branch's look.
            if (betshopChild.isSelected() == true) {
                mIngredientTextView.setTextColor(textLight);
                currentRadioButton.setChecked(true);
            } else {
                mIngredientTextView.setTextColor(textDark);
                currentRadioButton.setChecked(false);
            }
        }
    }
}
