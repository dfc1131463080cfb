/*
 * Fills the expandable utilities menu group, key 4, with its name, icon and an ordered list of
 * items. Each item pairs a label and a fragment id with a create() that builds the fragment when
 * the item is chosen. Which items appear is decided when init runs, from BuildConfig flags and
 * from whether the logged-in account is a broker account. With enableMoveAssetsManager set, the
 * group holds notifications plus account-info, history, auction and fingerprint entries; otherwise
 * it holds notifications plus the account, bank, password and authentication screens.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountInfoMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountListFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.AuthorizedPersonInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.BankAccountFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.ChangeAccountInfoHistoryFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.ChangeAuthenticatedTypeFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.ChangePasswordFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.ContactInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.InternalAccountFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.LoginHistoryFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.LoginSessionFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.SynchronizeTokenFragment;
import com.brinotia.android.mts.view.slidemenustyle.fingerprint.FingerprintRegistration;
import com.brinotia.android.mts.view.slidemenustyle.tf.auc.AuctionMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.ConfirmIndentureMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationMenuFragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuAccountGroup extends MTSExpandleGroup{

    @Override
    void init() {
        // Key 4 sets this group apart from the market, market insight and assets groups, which use
        // 0, 1 and 10.
        setKey(4);
        setName(MTSHelper.getString(R.string.mts_utilities));
        setResId(R.drawable.mts_menubar_account_act);
        // A new list replaces any previous one, so running init again rebuilds the items from the
        // current flags and account. The order of the add calls is the order of the items.
        items = new LinkedList<MTSExpandleItem>();
        // Notifications come first in both layouts and are the only item the two layouts share.
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_notication_title),
                MTSConstant.FRAGMENT_NOTIFICATION) {
            @Override
            MTSFragment create() {
                // Each create() call builds a new fragment instance.
                return new NotificationMenuFragment();
            }
        });

        // The flag chooses between two disjoint sets of items that follow the notifications entry.
        if (BuildConfig.getInstance().enableMoveAssetsManager) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_info),
                    MTSConstant.FRAGMENT_ACCOUNT_INFO_GROUP) {
                @Override
                MTSFragment create() {
                    return new AccountInfoMenuFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.am_ai_login_his),
                    MTSConstant.FRAGMENT_LOGIN_HISTORY) {
                @Override
                MTSFragment create() {
                    return new LoginHistoryFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.am_li_session_title),
                    MTSConstant.FRAGMENT_LOGIN_SESSION) {
                @Override
                MTSFragment create() {
                    return new LoginSessionFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.am_cai_change_info_his),
                    MTSConstant.FRAGMENT_CHANGE_ACCOUNT_INFO_HISTORY) {
                @Override
                MTSFragment create() {
                    return new ChangeAccountInfoHistoryFragment();
                }
            });

            // Broker accounts get neither the auction menu nor the indenture confirmation entry,
            // and the indenture entry also needs its own flag.
            if (!AccountManager.getInstance().getIsBrokerAccount()) {
                items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_auc_title),
                        MTSConstant.FRAGMENT_AUCTION_MENU) {
                    @Override
                    MTSFragment create() {
                        return new AuctionMenuFragment();
                    }
                });

                if(BuildConfig.getInstance().EnableDisplayConfirmIndentureOnline){
                    items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_kh_title),
                            1078) {
                        @Override
                        MTSFragment create() {
                            return new ConfirmIndentureMenuFragment();
                        }
                    });
                }
            }

            // The fingerprint screen is reachable only in this layout and only with
            // enableFingerPrint set. Its id matches what FingerprintRegistration.getUniqueId
            // returns.
            if(BuildConfig.getInstance().enableFingerPrint){
                items.add(new MTSExpandleItem(MTSHelper.getString(com.an.biometric.R.string.title_finger_print_register),
                        MTSConstant.FRAGMENT_FINGERPRINT_REGISTRATION) {
                    @Override
                    MTSFragment create() {
                        return new FingerprintRegistration();
                    }
                });
            }


        }
        else
        {
            // Layout used when enableMoveAssetsManager is off. The account list and account info
            // are always present, followed by the optional contact and authorized-person entries.
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_list),
                    MTSConstant.FRAGMENT_ACCOUNT_LIST) {
                @Override
                MTSFragment create() {
                    return new AccountListFragment();
                }
            });

            // This item and the optional ContactInfoFragment entry below use the same label
            // string; only their ids and fragments differ.
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_contact_info),
                    MTSConstant.FRAGMENT_ACCOUNT_INFO) {
                @Override
                MTSFragment create() {
                    return new AccountInfoFragment();
                }
            });

            if (BuildConfig.getInstance().enableContactInfo){
                items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_contact_info),
                        MTSConstant.FRAGMENT_CONTACT_INFO) {
                    @Override
                    MTSFragment create() {
                        return new ContactInfoFragment();
                    }
                });
            }

            if (BuildConfig.getInstance().enableAuthorizedPersonInfo){
                items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_authorized_person_info),
                        MTSConstant.FRAGMENT_AUTH_PERSON_INFO) {
                    @Override
                    MTSFragment create() {
                        return new AuthorizedPersonInfoFragment();
                    }
                });
            }

            // The bank account, internal account and password change entries are always added in
            // this layout.
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.bank_account_money_transfer_online),
                    MTSConstant.FRAGMENT_BANK_ACCOUNT) {
                @Override
                MTSFragment create() {
                    return new BankAccountFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_intenal_accounts),
                    MTSConstant.FRAGMENT_INTERNAL_ACCOUNT) {
                @Override
                MTSFragment create() {
                    return new InternalAccountFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_change_password),
                    MTSConstant.FRAGMENT_CHANGE_PASSWORD) {
                @Override
                MTSFragment create() {
                    return new ChangePasswordFragment();
                }
            });

            // The token sync entry depends on isEnnableToken and comes before the authentication
            // type entry, which is always last.
            if (BuildConfig.getInstance().isEnnableToken) {
                items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_syn_token), MTSConstant.FRAGMENT_SYNC_TOKEN) {
                    @Override
                    MTSFragment create() {
                        return new SynchronizeTokenFragment();
                    }
                });
            }
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_account_change_authentication_type),
                    MTSConstant.FRAGMENT_CHANGE_AUTH_TYPE) {
                @Override
                MTSFragment create() {
                    return new ChangeAuthenticatedTypeFragment();
                }
            });

        }
    }
}
