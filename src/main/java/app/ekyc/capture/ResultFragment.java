/*
 * Hosts the result screen: a TabLayout bound to a ViewPager with two pages, or three when the
 * document is an identity card of CCGC type with QR scanning enabled. Pages are reused from fields
 * on the host BaseActivity when those fields are set, and created fresh otherwise. The Exit button
 * notifies the listener and finishes the activity. updateValidationTitle turns the shared
 * AppConfig.passedCheckCount, filled by QualityCheckTask, into a coloured "n/max" title on the
 * validation tab and then zeroes it. Any checks that finish after that call count towards the next
 * title.
 */
package app.ekyc.capture;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.BaseActivity;
import app.common.AppConfig;

import com.google.android.material.tabs.TabLayout;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.utils.SDKEnum;

public class ResultFragment extends BaseFragment {
    /**
     * When Exit is tapped, this must refer to a VnptIdentityActivity, because the click handler
     * casts it to that type.
     */
    public ResultCallback listener;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Button exitButton;
    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id check means the handler acts only for the Exit button, even if it is attached
            // to other views.
            if (view.getId() == R.id.btnExit) {
                ((VnptIdentityActivity) listener).onExitClicked();
                // getActivity returns null once the fragment is detached, so finish is skipped in
                // that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * These are the denominators of the validation score: 10 for identity and military cards, 9
     * for passports and driver licenses.
     */
    public int identityMaxCount = 10;
    public int otherMaxCount = 9;

    public static ResultFragment newInstance() {
                Bundle args = new Bundle();
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ekyc_main_result, container, false);
        bindViews(rootView);
        
        
        return rootView;
    }

    public final void bindViews(View rootView) {
        this.tabLayout = rootView.findViewById(R.id.tabResult);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.exitButton = rootView.findViewById(R.id.btnExit);

        // Built with the child fragment manager, so page fragments belong to this fragment and
        // follow its view.
        ResultPagerAdapter resultPagerAdapter = new ResultPagerAdapter(getChildFragmentManager(), getActivity());
                // This condition matches the one that makes getCount return 3. A limit of 2 keeps
                // all three pages alive, so the QR page is not destroyed when the first tab is
                // selected.
                if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                && AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()
                && ((AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()))) {
            viewPager.setOffscreenPageLimit(2);
        }
        // The adapter is set before setupWithViewPager, so the tabs are built from getCount and
        // getPageTitle.
        this.viewPager.setAdapter(resultPagerAdapter);

        this.tabLayout.setupWithViewPager(this.viewPager);
        
        this.exitButton.setOnClickListener(this.exitClickListener);
    }

    // Shows the passed-check count on the validation tab, then resets the counter.
    public void updateValidationTitle() {
        SpannableString spannableString;

        // The counter is clamped to the maximum. For example, a count of 12 on an identity card is
        // stored and shown as "10/10" in green, while 7 shows "7/10" in red.
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            int currentPassedCount = AppConfig.passedCheckCount;
            if (currentPassedCount > identityMaxCount) {
                AppConfig.passedCheckCount = identityMaxCount;
                currentPassedCount = AppConfig.passedCheckCount;
            }

            String text = String.format(getResources().getString(R.string.title_validation_count), currentPassedCount + "/" + identityMaxCount);
            spannableString = new SpannableString(text);
            // The span starts just after the first colon. If the formatted title has no colon,
            // indexOf returns -1, the start becomes 0, and the whole title is coloured.
            int startIndex = text.indexOf(":") + 1;
            int endIndex = text.length();
            spannableString.setSpan(AppConfig.passedCheckCount == identityMaxCount ? new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)) : new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Index 1 is the validation page in the adapter's order.
            this.tabLayout.getTabAt(1).setText(spannableString);
        } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            int currentPassedCount = AppConfig.passedCheckCount;
            if (currentPassedCount > identityMaxCount) {
                AppConfig.passedCheckCount = identityMaxCount;
                currentPassedCount = AppConfig.passedCheckCount;
            }

            String text = String.format(getString(R.string.title_validation_count), currentPassedCount + "/" + identityMaxCount);
            spannableString = new SpannableString(text);
            int startIndex = text.indexOf(":") + 1;
            int endIndex = text.length();
            spannableString.setSpan(AppConfig.passedCheckCount == identityMaxCount ? new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)) : new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tabLayout.getTabAt(1).setText(spannableString);
        } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.PASSPORT.getValue() || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            int currentPassedCount = AppConfig.passedCheckCount;
            if (currentPassedCount > otherMaxCount) {
                AppConfig.passedCheckCount = otherMaxCount;
                currentPassedCount = AppConfig.passedCheckCount;
            }
            
            String text = String.format(getString(R.string.title_validation_count), currentPassedCount + "/" + otherMaxCount);
            spannableString = new SpannableString(text);
            int startIndex = text.indexOf(":") + 1;
            int endIndex = text.length();
            spannableString.setSpan(AppConfig.passedCheckCount == otherMaxCount ? new ForegroundColorSpan(getResources().getColor(R.color.md_green_600)) : new ForegroundColorSpan(getResources().getColor(R.color.md_red_600)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tabLayout.getTabAt(1).setText(spannableString);
        }

                // The reset happens for every document type, so the next round of checks counts up
                // from zero.
                AppConfig.passedCheckCount = 0;
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already held by
     * the fragment manager.
     */
    public static class ResultPagerAdapter extends FragmentPagerAdapter {
        public Context context;

        public ResultPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The context comes from getActivity. If it is not a BaseActivity, or the
                    // stored fragment is null, a new instance is returned instead.
                    if (this.context instanceof BaseActivity) {
                        ResultFragment2 resultInfoFragment = ((BaseActivity) this.context).resultInfoFragment;
                        if (resultInfoFragment != null) {
                            return resultInfoFragment;
                        }
                    }
                    return ResultFragment2.newInstance();
                case 1:
                    if (this.context instanceof BaseActivity) {
                        EkycValidationFragment validationFragment = ((BaseActivity) this.context).validationFragment;
                        if (validationFragment != null) {
                            return validationFragment;
                        }
                    }
                    return EkycValidationFragment.newInstance();
                case 2:
                    // The QR code tab only exists for CCCD identity cards with QR enabled
                    if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                            && AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()
                            && (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())) {
                        if (this.context instanceof BaseActivity) {
                            DialogPresenter qrResultFragment = ((BaseActivity) this.context).qrResultFragment;
                            if (qrResultFragment != null) {
                                return qrResultFragment;
                            }
                        }
                        return DialogPresenter.newInstance();
                    }
                    // This null is not reached while getCount agrees with the same condition,
                    // because position 2 is only requested when getCount returns 3.
                    return null;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // This three-part condition must stay identical to the one in getItem and the one
            // setting the offscreen limit, or the pager will ask for a page that getItem returns
            // as null.
            if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                    && AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()
                    && ((AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()))) {
                return 3;
            }
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return this.context.getString(R.string.ekyc_title_info);
                case 1:
                    return this.context.getString(R.string.ekyc_title_validation);
                // Position 2, the QR page, takes this default branch.
                default:
                    return this.context.getString(R.string.ekyc_result_title_qr_code);
            }
            
        }
    }

    /**
     * The interface declares no methods; the exit handler reaches onExitClicked only through the
     * cast to VnptIdentityActivity.
     */
    public interface ResultCallback {
        
    }
}
