/*
 * Renders a list of integer codes as the rows of a feature screen: codes 1 to 3 become section
 * titles, 119 and 301 become ad rows, and every other code becomes a feature tile. getItemType
 * groups the codes into view types, getLayoutRes picks each type's layout, and convert sends each
 * code to its own binder. Feature tiles share one view type, so their views are recycled among
 * different tiles. Each tile binder first prunes the item view's children, then adds its badges
 * (red dot, new, HOT, temperature) on demand and finds them again by id. setNativeAd, setAdBinder
 * and removeAdItem edit the shared data list next to code 116 and refresh the whole list.
 */
package clean;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ads.lib.R;
import com.cleanerapp.filesgo.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Integer code of a row decides both its layout, through getItemType, and the binder that
 * convert calls for it.
 */
public class MainFuncAdapter extends QuickListAdapter<Integer, QuickViewHolder> {

    /**
     * Set by setNativeAd, which adds code 301 to the data only when this is non-null and removes
     * 301 when it is given null.
     */
    private org.hulk.mediation.openapi.g nativeAd;
    /**
     * Stays zero until setCpuTemperature is called. bindCpuCoolerItem shows the temperature badge
     * only for values above zero, so zero, negatives and NaN all hide it.
     */
    private float cpuTemperature = 0;
    /**
     * Holds the last code that convert received. A null item leaves the previous value.
     * bindPricyItem compares it with 111.
     */
    private int currentType = -1;
    /**
     * Holds at most one TextView. bindPricyItem adds the title view only while the list is empty,
     * so later binds of tile 111 leave it holding the first view.
     */
    private List<TextView> advanceViews = new ArrayList<>();
    /**
     * Set by setAdBinder. While it is null, bindAdItem returns without binding anything.
     */
    private com.lanvavik.cnlibs.ads.Ad adBinder;
    private int tabType;


    /**
     * tabType is the tab number that each tile binding compares against to decide whether its red dot
     * may show.
     */
    public MainFuncAdapter(List<Integer> data, int tabType) {
        super(data);
        this.tabType = tabType;
    }

    /**
     * Stores the code in currentType before dispatching, so a binder can read which code it is
     * serving. A code with no case gets no binding, and its recycled view keeps whatever it last
     * showed.
     */
    @Override
    protected void convert(QuickViewHolder helper, Integer item) {
        if (item != null) {
            currentType = item.intValue();
        }
        switch (item) {
            // Codes 1 to 3 map to view type 0, the title layout, and only set its title text.
            case 1: {
                helper.setTextRes(R.id.tv_title, cn.bianli.cleaner.R.string.string_phone_optimize);
                break;
            }
            case 2: {
                helper.setTextRes(R.id.tv_title, cn.bianli.cleaner.R.string.string_phone_manager);
                break;
            }
            case 3: {
                helper.setTextRes(R.id.tv_title, cn.bianli.cleaner.R.string.string_advice_use);
                break;
            }
            // 119 and 301 are the two ad rows. Each has its own view type and layout, so neither
            // is recycled as a feature tile.
            case 119: {
                bindAdItem(helper);
                break;
            }
            case 301: {
                bindNativeAd(helper);
                break;
            }
            // The remaining cases are feature tiles. They all share view type 1, so a view bound
            // here may last have served any other tile in this list.
            case 102:
                bindMemoryItem(helper);
                break;
            case 104:
                bindJunkItem(helper);
                break;
            case 105:
                bindScanItem(helper);
                break;
            case 106:
                bindAppLockItem(helper);
                break;
            case 107:
                bindUninstallItem(helper);
                break;
            case 108:
                bindApkItem(helper);
                break;
            case 109:
                bindVirusUpdateItem(helper);
                break;
            case 110:
                bindResetItem(helper);
                break;
            case 111:
                bindPricyItem(helper);
                break;
            case 112:
                bindGamesItem(helper);
                break;
            case 113:
                bindUpdateItem(helper);
                break;
            case 114:
                bindFictionItem(helper);
                break;
            case 115:
                bindActivityItem(helper);
                break;
            case 103:
                bindNotificationItem(helper);
                break;
            case 101:
                bindCpuCoolerItem(helper);
                break;
            case 116:
                bindBatteryItem(helper);
                break;
            case 118:
                bindWallpaperItem(helper);
                break;

        }
    }

    /**
     * Hands the whole item view to the ad's tracker, naming the tile title and icon ids as the
     * places to show the ad. Without an ad binder the row stays as it was inflated.
     */
    private void bindAdItem(QuickViewHolder helper) {
        if (adBinder == null) {
            return;
        }
        adBinder.getTracker().setRootView((ViewGroup) helper.itemView).setTitleView(cn.bianli.cleaner.R.id.item_value_TextView).setIconView(cn.bianli.cleaner.R.id.item_icon_ImageView).bind();
    }

    /**
     * Only when j() returns true is a render view built from the native layout's title,
     * description, logo, image, button and choice ids, then passed to the ad. In that case the
     * dislike image is also registered for clicks. The event listener is attached on every bind
     * either way. It logs clicks and impressions under the applock_unlock_ad label and ignores
     * closing.
     */
    private void bindNativeAd(QuickViewHolder helper) {
        if (nativeAd.j()) {
            org.hulk.mediation.openapi.j adRenderView = new org.hulk.mediation.openapi.j.a((ViewGroup) helper.itemView)
                .a(R.id.tv_native_ad_title)
                .b(R.id.tv_native_ad_desc)
                .d(cn.bianli.cleaner.R.id.logo)
                .f(R.id.iv_native_image)
                .c(R.id.btn_native_creative)
                .e(R.id.ads_choice)
                .a();
            nativeAd.a(adRenderView);
            helper.addOnClickListener(new int[]{R.id.img_native_dislike});
        }

        // Runs outside the j() check, so the listener is set again even when no render view was
        // attached in this bind.
        nativeAd.a(new AdEventListener() {
            @Override
            public void onAdClicked() {
                CardLogger.logAdClick("", "applock_unlock_ad", "AD", "");
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdImpression() {
                CardLogger.logAdShow("applock_unlock_ad", "AD", "");
            }
        });
    }

    /**
     * Pattern shared by the tile binders. Prune the recycled view down to the title and red dot,
     * set the title text and top icon, then show the dot only while the tile's SharedPrefs flag is
     * still false and the adapter was built for the matching tab (1 here). Otherwise hide any
     * existing dot without creating one.
     */
    private void bindMemoryItem(QuickViewHolder helper) {
        // Pruning matters because the recycled view may still carry a temperature, new or HOT
        // badge added by a different tile.
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.junk_memory);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_boost, 0, 0);
        // Example: with the flag false and tabType 1, the dot shows. With the same flag and
        // tabType 2, it is hidden.
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_memory_red_dot", false) && 1 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            // Only ensureRedDot creates the dot, so a view that never showed one has nothing to
            // hide.
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as the memory tile, gated on tab 2.
     */
    private void bindJunkItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.junk_files);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_junk, 0, 0);

        if (!SharedPrefs.getBoolean(context, "sp_key_fun_rublish_red_dot", false) && 2 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 3.
     */
    private void bindScanItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.string_av_full_scan);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_scan, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_scan_red_dot", false) && 3 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also gated on tab 3. On that tab both this tile and the scan tile can show a dot, each
     * decided by its own flag.
     */
    private void bindBatteryItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.name_battery_save);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.fun_battery, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_battery_red_dot", false) && 3 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 8.
     */
    private void bindResetItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.string_app_reset);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_reset, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_reset_red_dot", false) && 8 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps only the title, so any badge left by a previous tile is removed. This tile never shows
     * a red dot.
     */
    private void bindWallpaperItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.mobile_wallpaper);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_wallpaper, 0, 0);

    }


    /**
     * Same steps, gated on tab 6.
     */
    private void bindApkItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.junk_apk);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_unused, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_fiction_red_dot", false) && 6 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 7. The title string comes from the com.cleanapp.av resources, not
     * the app's own.
     */
    private void bindVirusUpdateItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, com.cleanapp.av.R.string.string_av_update_db);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_av_update, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_virus_red_dot", false) && 7 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 5.
     */
    private void bindUninstallItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.string_app_uninstall);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_uninstall, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_uninstall_red_dot", false) && 5 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 4.
     */
    private void bindAppLockItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.applock_app_name);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_av_applock, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_app_red_dot", false) && 4 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 9.
     */
    private void bindGamesItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.casual_games);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.tool_game, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_game_red_dot", false) && 9 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 10. The title string comes from the ads library resources.
     */
    private void bindUpdateItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, R.string.string_update);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_update, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_update_red_dot", false) && 10 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps, gated on tab 11.
     */
    private void bindActivityItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.fun_activity_title);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.fun_activity, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_activity_red_dot", false) && 11 == tabType) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dot depends on the SharedPrefs flag alone. tabType is not checked, so the dot shows on
     * every tab until the flag becomes true.
     */
    private void bindFictionItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.main_func_red});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.fun_fiction_title);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.fun_fiction, 0, 0);
        if (!SharedPrefs.getBoolean(context, "sp_key_fun_fiction_red_dot", false)) {
            ensureRedDot((ViewGroup) helper.itemView).setVisibility(View.VISIBLE);
        } else {
            View redDot = helper.getView(cn.bianli.cleaner.R.id.main_func_red);
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Tile whose icon and name come from advance_feature_card.prop. An empty icon URL or a null
     * App.drawable falls back to ic_privacy, and an empty name falls back to pricy_safe. A HOT
     * badge is kept beside the title, and a card show is logged on each bind.
     */
    private void bindPricyItem(QuickViewHolder helper) {
        // Listing the HOT badge's id keeps it across rebinds of this tile, while badges from other
        // tiles are dropped.
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.drawer_item_pricy_temp});
        String iconUrl = PropConfig.getString(AppContextProvider.getContext(), "advance_feature_card.prop", "test_icon", null);
        String name = null;
        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();
        String language = locale.getLanguage();
        // The country is read from the resources configuration, not from Locale.getDefault like
        // the language and locale string above.
        String country = context.getResources().getConfiguration().locale.getCountry();
        // Chinese locales are split by the script in Locale.toString(), or by the country when
        // there is no script tag. "zh_CN_#Hans" and "zh_CN" read test_name, while "zh_TW" reads
        // test_tw_name. Every other language reads test_name.
        if (!TextUtils.isEmpty(language) && "zh".equals(language) && !TextUtils.isEmpty(localeStr)) {
            if (localeStr.contains("Hans") || "CN".equals(country)) {
                name = PropConfig.getString(AppContextProvider.getContext(), "advance_feature_card.prop", "test_name", null);
            } else {
                name = PropConfig.getString(AppContextProvider.getContext(), "advance_feature_card.prop", "test_tw_name", null);
            }
        } else {
            name = PropConfig.getString(AppContextProvider.getContext(), "advance_feature_card.prop", "test_name", null);
        }
        TextView textView = ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func));
        // When convert dispatches code 111, currentType is 111, so this adds the first bound title
        // view only.
        if (advanceViews.size() == 0 && currentType == 111) {
            advanceViews.add(textView);
        }

        // The URL is only tested for emptiness here. The image actually drawn is App.drawable.
        if (TextUtils.isEmpty(iconUrl)) {
            ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_privacy, 0, 0);
        } else {
            if (App.drawable == null) {
                ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_privacy, 0, 0);
            } else {
                ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(null, App.drawable, null, null);
            }
        }
        if (TextUtils.isEmpty(name)) {
            helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.pricy_safe);
        } else {
            // Names over 8 characters are cut: a 10-character name ABCDEFGHIJ shows as
            // ABCDEFGH..., while one of exactly 8 characters shows whole.
            if (name.length() > 8) {
                helper.setText(cn.bianli.cleaner.R.id.tv_func, name.substring(0, 8) + "...");
            } else {
                helper.setText(cn.bianli.cleaner.R.id.tv_func, name);
            }
        }
        TextView drawer_item_pricy_temp = (TextView) helper.getView(cn.bianli.cleaner.R.id.drawer_item_pricy_temp);
        // The badge is created once per item view and found by id afterwards. Unlike the other
        // badges, this code never hides it.
        if (drawer_item_pricy_temp == null) {
            drawer_item_pricy_temp = new TextView(context);
            FrameLayout.LayoutParams lpFree = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            // The 15dp left and 5dp top margins with horizontal centering match the other badges,
            // so every badge sits at the same offset in the item view.
            lpFree.setMargins(DisplayUtils.dp2px(context, 15.0F), DisplayUtils.dp2px(context, 5.0F), 0,
                    0);
            drawer_item_pricy_temp.setPadding(DisplayUtils.dp2px(context, 5),
                    DisplayUtils.dp2px(context, 1), DisplayUtils
                            .dp2px(context, 5),
                    DisplayUtils.dp2px(context, 1));
            drawer_item_pricy_temp.setId(cn.bianli.cleaner.R.id.drawer_item_pricy_temp);
            drawer_item_pricy_temp.setBackgroundResource(cn.bianli.cleaner.R.drawable.pricy_bg_red);
            drawer_item_pricy_temp.setTextColor(ContextCompat
                    .getColor(context, R.color.color_white));
            drawer_item_pricy_temp.setText("HOT");
            // TextView.setTextSize(float) takes scaled pixels, so the badge text is 7sp.
            drawer_item_pricy_temp.setTextSize(7);
            ((ViewGroup) helper.itemView).addView(drawer_item_pricy_temp, lpFree);
        }
        // Logged on every bind, so scrolling the tile back into view logs it again.
        CardLogger.logCardShow("card", "", "nametest", "AdvancedFeatures");

    }

    /**
     * Shows a new badge while all of these hold: the first_enter_nc_func flag is false,
     * NotificationUtils.isEnabled returns false, and the state from AppContextHolder is 0 or 2.
     * Otherwise any existing badge is hidden.
     */
    private void bindNotificationItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.drawer_item_notification});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.string_notification_clean);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_nc, 0, 0);
        TextView notification_drawer_item = (TextView) helper.getView(cn.bianli.cleaner.R.id.drawer_item_notification);
        long state = AppContextHolder.getNcState();
        boolean isFirst = SharedPrefs.getBoolean(context, "first_enter_nc_func", false);
        // Example: state 1 hides the badge even when the flag is false. State 2 with the flag
        // false and notifications not enabled shows it.
        if (isFirst || NotificationUtils.isEnabled(context) || (state != 0 && 2 != state)) {
            if (notification_drawer_item != null) {
                notification_drawer_item.setVisibility(View.GONE);
            }
        } else {//显示new
            // Created only when missing; an existing badge is shown again.
            if (notification_drawer_item == null) {
                notification_drawer_item = new TextView(context);
                FrameLayout.LayoutParams lpFree = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                lpFree.setMargins(DisplayUtils.dp2px(context, 15.0F), DisplayUtils.dp2px(context, 5.0F), 0,
                        0);
                notification_drawer_item.setPadding(DisplayUtils.dp2px(context, 5),
                        DisplayUtils.dp2px(context, 1), DisplayUtils
                                .dp2px(context, 5),
                        DisplayUtils.dp2px(context, 1));
                notification_drawer_item.setId(cn.bianli.cleaner.R.id.drawer_item_notification);
                notification_drawer_item.setBackgroundResource(cn.bianli.cleaner.R.drawable.notification_new_fun_bg);
                notification_drawer_item.setTextColor(ContextCompat
                        .getColor(context, R.color.color_white));
                notification_drawer_item.setText("new");
                notification_drawer_item.setTextSize(7);
                ((ViewGroup) helper.itemView).addView(notification_drawer_item, lpFree);
            }
            notification_drawer_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like the other tiles, this binding prunes the badges of other tiles. Once the temperature
     * badge is added it stays in the item view and is found again by its id.
     */
    private void bindCpuCoolerItem(QuickViewHolder helper) {
        removeViewsExcept(helper.itemView, new int[]{cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.id.drawer_item_cpu_temp});
        helper.setTextRes(cn.bianli.cleaner.R.id.tv_func, cn.bianli.cleaner.R.string.cpu_cooler);
        ((TextView) helper.getView(cn.bianli.cleaner.R.id.tv_func)).setCompoundDrawablesWithIntrinsicBounds(0, cn.bianli.cleaner.R.drawable.ic_func_cpu, 0, 0);
        TextView tvTemperature = (TextView) helper.getView(cn.bianli.cleaner.R.id.drawer_item_cpu_temp);
        // Writing !(x > 0) also catches NaN, which a plain x <= 0 test would let through to the
        // else branch.
        if (!(cpuTemperature > 0)) {
            if (tvTemperature != null) {
                tvTemperature.setVisibility(View.GONE);
            }
        } else {//显示温度
            // The badge is built once per view with a translucent dark text color. Its background
            // and text are set on every bind, because the level and value can change between
            // binds.
            if (tvTemperature == null) {
                tvTemperature = new TextView(context);
                FrameLayout.LayoutParams lpFree = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                lpFree.setMargins(DisplayUtils.dp2px(context, 15.0F), DisplayUtils.dp2px(context, 5.0F), 0,
                        0);
                tvTemperature.setPadding(DisplayUtils.dp2px(context, 5),
                        DisplayUtils.dp2px(context, 1), DisplayUtils
                                .dp2px(context, 5),
                        DisplayUtils.dp2px(context, 1));
                tvTemperature.setTextColor(Color.parseColor("#cc282837"));
                tvTemperature.setTextSize(7);

                tvTemperature.setId(cn.bianli.cleaner.R.id.drawer_item_cpu_temp);
                ((ViewGroup) helper.itemView).addView(tvTemperature, lpFree);

            }
            tvTemperature.setVisibility(View.VISIBLE);
            // A level of 1 picks cpu_overheat_bg. Any other level uses the black variant.
            int tempLevel = CpuTempUtils.getTempLevel(context.getApplicationContext(), cpuTemperature);
            if (1 == tempLevel) {
                tvTemperature.setBackgroundResource(cn.bianli.cleaner.R.drawable.cpu_overheat_bg);
            } else {
                tvTemperature.setBackgroundResource(cn.bianli.cleaner.R.drawable.cpu_overheat_bg_black);
            }
            // The text is reformatted from cpuTemperature on each bind, so a new value shows only
            // after the tile is bound again.
            tvTemperature.setText(TempFormatter.format(context.getApplicationContext(), cpuTemperature, 1));

        }
    }

    /**
     * viewType comes from getItemType, and getLayoutRes turns it into the layout to inflate.
     */
    @Override
    protected QuickViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutRes(viewType));
    }

    @Override
    protected int getItemType(int position) {
        // Type 0 is a title (codes 1 to 3), 4 is the ad binder row (119), 3 is the native ad
        // (301), and every other code is a feature tile of type 1.
        int current = getData().get(position);
        switch (current) {
            case 1:
            case 2:
            case 3:
                return 0;
            case 119:
                return 4;
            case 301:
                return 3;
        }
        return 1;
    }

    /**
     * Only stores the value. No notify call is made here, so the temperature badge changes the
     * next time tile 101 is bound.
     */
    public void setCpuTemperature(float temperature) {
        this.cpuTemperature = temperature;
    }

    /**
     * getItemType yields only 0, 1, 3 and 4, so the default layout is not reached through it.
     */
    private int getLayoutRes(int viewType) {
        switch (viewType) {
            case 0:
                return cn.bianli.cleaner.R.layout.item_func_title;
            case 1:
                return cn.bianli.cleaner.R.layout.item_func_layout;
            case 3:
                return cn.bianli.cleaner.R.layout.layout_func_ad;
            case 4:
                return cn.bianli.cleaner.R.layout.layout_func_ad_unstandar;
            default:
                return cn.bianli.cleaner.R.layout.item_func_text;
        }
    }


    /**
     * Returns the red dot already found by id under the item view. Otherwise it adds a 6dp by 6dp
     * dot at the shared badge offset and returns that. It never changes visibility; callers set
     * it.
     */
    public View ensureRedDot(ViewGroup view) {
        if (view.findViewById(cn.bianli.cleaner.R.id.main_func_red) != null) {
            return view.findViewById(cn.bianli.cleaner.R.id.main_func_red);
        }
        View v = new View(context);
        FrameLayout.LayoutParams lpFree = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px
                (context, 6),
                Gravity.CENTER_HORIZONTAL);
        lpFree.setMargins(DisplayUtils.dp2px(context, 15.0F), DisplayUtils.dp2px(context, 5.0F), 0, 0);
        v.setPadding(DisplayUtils.dp2px(context, 5.0F),
                DisplayUtils.dp2px(context, 1.0F), DisplayUtils.dp2px(context, 5.0F), DisplayUtils.dp2px(context,
                        1.0F));
        v.setId(cn.bianli.cleaner.R.id.main_func_red);
        v.setBackgroundResource(cn.bianli.cleaner.R.drawable.red_dot);
        view.addView(v, lpFree);
        return v;
    }

    /**
     * Removes every direct child of the view whose id is not listed. Nested descendants are not
     * examined, and a non-ViewGroup is left untouched.
     */
    private void removeViewsExcept(View view, int... viewIds) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = ((ViewGroup) view).getChildAt(i);
                boolean keepIt = false;
                for (int id : viewIds) {
                    if (v.getId() == id)
                        keepIt = true;
                }
                if (!keepIt) {
                    ((ViewGroup) view).removeView(v);
                    // removeView shifts the later children down one index, so i steps back to test
                    // the child that moved into slot i. Without this, the child after each removed
                    // one would be skipped.
                    i--;
                }
            }
        }
    }

    /**
     * A null ad drops the 301 row. A non-null ad inserts 301 after 116, or one step further when
     * 119 is present, and then refreshes.
     */
    public void setNativeAd(org.hulk.mediation.openapi.g nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd == null) {
            if (getData().contains(301)) {
                // Removing by int index avoids the ambiguity of remove(301), which would treat 301
                // as an index rather than as the value.
                int index = getData().indexOf(301);
                getData().remove(index);
                notifyDataSetChanged();
            }
        } else {
            if (getData().contains(119)) {
                if (!getData().contains(301)) {
                    // Expects 119 to follow 116 directly, as setAdBinder places it. Example: 116
                    // at index 5 and 119 at 6 put 301 at 7, while with no 119 it goes to 6. If 116
                    // is missing, indexOf gives -1, so the insert index becomes 1 here or 0 in the
                    // branch below.
                    int index = getData().indexOf(116) + 2;
                    getData().add(index, 301);
                }
            } else {
                if (!getData().contains(301)) {
                    int index = getData().indexOf(116) + 1;
                    getData().add(index, 301);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * A null binder removes the 119 row. A non-null one adds 119 right after 116 when absent,
     * which pushes an existing 301 one place later. Every non-null call refreshes the list.
     */
    public void setAdBinder(com.lanvavik.cnlibs.ads.Ad adBinder) {
        this.adBinder = adBinder;
        if (adBinder == null) {
            if (getData().contains(119)) {
                int index = getData().indexOf(119);
                getData().remove(index);
                notifyDataSetChanged();
            }
        } else {
            // Example: with 116 at 5 and 301 at 6, inserting at 6 leaves 119 at 6 and 301 at 7,
            // the same order that setNativeAd builds.
            if (!getData().contains(119)) {
                int index = getData().indexOf(116) + 1;
                getData().add(index, 119);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the 119 row but leaves adBinder as it was. A later setAdBinder call with a non-null
     * binder adds the row again.
     */
    public void removeAdItem() {
        if (getData().contains(119)) {
            int index = getData().indexOf(119);
            getData().remove(index);
            notifyDataSetChanged();
        }
    }
}
