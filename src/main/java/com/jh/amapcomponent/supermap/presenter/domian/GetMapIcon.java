/*
 * Builds the marker view for one map point from a MapDataSourceBean, choosing the layout, icons
 * and badges from the bean's data type, states, a zoom threshold and cached score data. Icon
 * images are read from the local paths the downloader fills in and are decoded through an LRU
 * memory cache keyed by path. getGoverIconLayout is the entry point and hands off to either the
 * default marker builder or the round-logo builder. Both builders inflate a fresh view and keep it
 * in markerView. The logo builder ends by setting a camera badge from project data found by
 * groupTag.
 */
package com.jh.amapcomponent.supermap.presenter.domian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.message.AmapMessageDTO;
import com.jh.amapcomponent.message.AmapMessageOperate;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.MapProjectDataList;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.amapcomponent.supermap.ui.eventdto.StoreInfoAnkangCache;
import com.jh.amapcomponent.supermap.ui.eventdto.StoreInfoAnkangIndexCacheData;
import com.jh.amapcomponent.supermap.utils.LongTimeConvertUtil;
import com.jh.amapcomponent.supermap.widget.CircleImageView;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.DateUtils;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.util.DensityUtil;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.amapcomponent.R;

import java.util.Date;
import java.util.List;

public class GetMapIcon {

    public static final String APP_ANIM = "app_anim";

    /**
     * Each call makes a new object with its own icon cache, so decoded bitmaps are shared only
     * among views built by the same instance.
     */
    public static GetMapIcon getInstance(Context context, String groupTag) {
        return new GetMapIcon(context, groupTag);
    }

    /**
     * totalMemory is the current heap size in bytes, and the cache limit is a third of it. Each
     * bitmap counts its bytes, so a 30 MB heap keeps up to 10 MB of icons.
     */
    private int mTotalSize = (int) Runtime.getRuntime().totalMemory();
    private int iconSize = 0;
    private int padding = 0;
    /**
     * Keys are local file paths. LruCache rejects null values with a NullPointerException, so a
     * file that fails to decode is never cached and is decoded again on each request.
     */
    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(mTotalSize / 3) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    LinearLayout.LayoutParams mLayoutParams;

    /**
     * Converts 34 dp and 28 dp to pixels; the layout params are iconSize wide and iconSize +
     * padding tall.
     */
    public GetMapIcon(Context context, String groupTag) {
        iconSize = DensityUtil.dip2px(context, 34);
        padding = DensityUtil.dip2px(context, 28);
        mLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize + padding);
        // groupTag is later the key setCameraState uses to find this map's project data.
        this.groupTag = groupTag;
    }

    /**
     * Returns null for a null list, for a position at or past its end, and for a null entry; a
     * negative position is not checked and makes get throw.
     */
    public View getGoverIconLayout(List<MapDataSourceBean> mapInfoList, Context mContext, boolean showBigIcon, int position, float zoom) {
        if (mapInfoList == null || mapInfoList.size() <= position) {
            return null;
        }
        MapDataSourceBean mapInfoListBean = mapInfoList.get(position);
        if (mapInfoListBean == null) {
            return null;
        }
        // The select overlay is wanted when the bean has no local small icon, or when zoom times
        // 1000 is below the bean's proportion: at zoom 15.5 the product is 15500, so a proportion
        // of 16000 shows it and 15000 does not.
        boolean showSelect = TextUtils.isEmpty(mapInfoListBean.getLocalSmallIcon()) ? true : (zoom * 1000 < mapInfoListBean.getProportion()) ? true : false;
        View markerLayout = null;
        // Beans flagged to show a logo get the round-logo layout; all others get the default
        // marker.
        if (!mapInfoListBean.isShowLogo()) {
            markerLayout = getDefaultView(mContext, mapInfoListBean, showSelect, showBigIcon);
        } else {
            markerLayout = getKeepPeaceView(mContext, mapInfoListBean, showSelect, showBigIcon);
        }
        return markerLayout;
    }


    /**
     * Looks up the path in the cache first and decodes the file only on a miss. An empty path
     * skips the cache, and a missing or unreadable file leaves null, which callers pass to
     * setImageBitmap and so clear the image.
     */
    private Bitmap getMapIcon(String localIconPath) {
        Bitmap decodeFile = null;
        if (!TextUtils.isEmpty(localIconPath)) {
            decodeFile = mMemoryCache.get(localIconPath);
        }
        if (decodeFile == null) {
            decodeFile = BitmapFactory.decodeFile(localIconPath);
            try {
                if (!TextUtils.isEmpty(localIconPath)) {
                    mMemoryCache.put(localIconPath, decodeFile);
                }
            } catch (Exception e) {
                //有的时候，图标有损坏，去追加缓存的时候会报错
            }
        }
        // Only logs; the possibly null bitmap is still returned.
        if (decodeFile == null || decodeFile.equals("") || TextUtils.isEmpty(localIconPath)) {
            LogUtil.println("club_getMapIcon:null");
        }
        return decodeFile;
    }

    /**
     * Holds the view built by the latest call; each builder reinflates it before use.
     */
    View markerView;
    MapDataSourceBean mLastMapDataSourceBean;
    ImageView mImageView;
    /**
     * Tag placed on views built as the store score marker; every other default marker gets an
     * empty tag, so callers can tell the two apart through getTag.
     */
    public static final String CHAANKANG_SPELDEAL = "chaankang_speldeal";

    private View getDefaultView(Context mContext, MapDataSourceBean mapInfoListBean, boolean showSelect, boolean showBigIcon) {

        markerView = LayoutInflater.from(mContext).inflate(R.layout.map_icon_map_marker_layout, null);
        final ImageView imgDefault = (ImageView) markerView.findViewById(R.id.img_icom_btn);
        final TextView tvriskTime = (TextView) markerView.findViewById(R.id.tv_risk_amap_time);
        final LinearLayout llChaankangRiskMarker = (LinearLayout) markerView.findViewById(R.id.ll_chaankang_risk_mark);
        // Cached score data for this point, looked up by annotation id; without an entry the score
        // marker is never chosen.
        StoreInfoAnkangIndexCacheData storeInfoAnkangIndexCacheData = StoreInfoAnkangCache.getInstance().getCache(mapInfoListBean.getAnnotationId());
        // The score marker needs all five: the select state, data type 5, 6, 60 or 10, layout
        // state 200 or 220, a cache entry, and the risk-logo flag.
        if (showSelect && (5 == mapInfoListBean.getMapDataType() || 6 == mapInfoListBean.getMapDataType() || 60 == mapInfoListBean.getMapDataType() || 10 == mapInfoListBean.getMapDataType())
                && (mapInfoListBean.getLayoutState() == 200 || mapInfoListBean.getLayoutState() == 220)
                && storeInfoAnkangIndexCacheData != null
                && mapInfoListBean.isRiskLogo()) {
            final ImageView ivHeadView = (ImageView) markerView.findViewById(R.id.iv_head_view);
            final TextView tvAnkangScore = (TextView) markerView.findViewById(R.id.tv_ankang_score);
            final TextView tvRiskLevel = (TextView) markerView.findViewById(R.id.tv_risk_level);
            llChaankangRiskMarker.setVisibility(View.VISIBLE);
            markerView.setTag(CHAANKANG_SPELDEAL);
            JHImageLoader.with(mContext)
                    .url(storeInfoAnkangIndexCacheData.getStoreImage())
                    .asCircle()
                    .into(ivHeadView);
            tvAnkangScore.setText(String.valueOf(storeInfoAnkangIndexCacheData.getScore()));
            // Score bands: below 20 takes the first background and label, 20 up to 40 the second,
            // anything above 40 the third; so 19, 40 and 41 fall into the three bands in order.
            if (storeInfoAnkangIndexCacheData.getScore() < 20) {
                llChaankangRiskMarker.setBackgroundResource(R.drawable.icon_amap_high_risk_mark);
                tvRiskLevel.setText("高风险");
            } else if (storeInfoAnkangIndexCacheData.getScore() <= 40) {
                llChaankangRiskMarker.setBackgroundResource(R.drawable.icon_amap_mid_risk_mark);
                tvRiskLevel.setText("中风险");
            } else {
                llChaankangRiskMarker.setBackgroundResource(R.drawable.icon_amap_low_risk_mark);
                tvRiskLevel.setText("低风险");
            }
            // Returning here skips the police check, the select overlay and the date and count
            // badges.
            return markerView;
        } else {
            llChaankangRiskMarker.setVisibility(View.GONE);
            markerView.setTag("");
        }
        AmapMessageOperate amapMessageOperate = AmapMessageOperate.getInstance(mContext);
        // A stored police message replaces the icon only when it belongs to the current map id and
        // to the logged-in user; login is checked before the user id is read.
        AmapMessageDTO amapMessageDTO = amapMessageOperate.queryPoliceMsg(mapInfoListBean.getAnnotationId(), true);
        if (amapMessageDTO != null
                && MapCommonFragment.mMapId.equals(amapMessageDTO.getMapId())
                && ILoginService.getIntance().isUserLogin()
                && ILoginService.getIntance().getLoginUserId().equals(amapMessageDTO.getUserId())) {
            imgDefault.setImageResource(R.drawable.ic_map_ploice);
        } else {
            // Types 110 and 120 prefer the local ShuZi icon over the local select icon and return
            // before the select overlay and badges below.
            if (mapInfoListBean.getMapDataType() == 110 || mapInfoListBean.getMapDataType() == 120) {//风险
                if (!TextUtils.isEmpty(mapInfoListBean.getLocalShuZiIcon())) {//本地数字图标
                    imgDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalShuZiIcon()));
                } else if (!TextUtils.isEmpty(mapInfoListBean.getLocalSelectIcon())) {//本地图标
                    imgDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSelectIcon()));
                }

                //管管的点显示子项数量，否则不合格且整改中的显示剩余时间
                if ("是".equals(mapInfoListBean.getIsggpoint()) && mapInfoListBean.getChilds() != null) {
                    TextView tvriskcount = (TextView) markerView.findViewById(R.id.tv_risk_count);
                    tvriskcount.setText(mapInfoListBean.getChilds().size() + "");
                    tvriskcount.setVisibility(View.VISIBLE);
                } else if ("不合格".equals(mapInfoListBean.getCheckResults())
                        && mapInfoListBean.getProcessStatus() != null
                        && !mapInfoListBean.getProcessStatus().isEmpty()
                        && !"流程结束".equals(mapInfoListBean.getProcessStatus())
                        && mapInfoListBean.getCurrtaskstatus() == 2) {//2整改中
                    try {
                        Log.e("wlj", "120DataType:" + mapInfoListBean.getMapDataType()
                                + ",CheckResults:" + mapInfoListBean.getCheckResults()
                                + ",ProcessStatus:" + mapInfoListBean.getProcessStatus()
                                + ",finishTime:" + mapInfoListBean.getFinishtime());
                        tvriskTime.setVisibility(View.VISIBLE);
                        Date date = DateUtils.dealString2Date(mapInfoListBean.getFinishtime(), "yyyy-MM-dd HH:mm:ss");
                        Date nowDate = new Date();
                        // end is the milliseconds left until the finish time, negative once it has
                        // passed; a finish one hour ahead gives 3,600,000 and the yellow
                        // background, a past one the other background. Any exception from parsing
                        // or formatting hides the time text instead.
                        long end = date.getTime() - nowDate.getTime();
                        tvriskTime.setText(LongTimeConvertUtil.getDate(end));
                        if (end > 0) {
                            tvriskTime.setBackgroundResource(R.drawable.shape_risk_amap_time_bg_yellow);
                        } else {
                            tvriskTime.setBackgroundResource(R.drawable.shape_risk_amap_time_bg);
                        }
                    } catch (Exception ex) {
                        tvriskTime.setVisibility(View.GONE);
                        Log.e("wlj", "jsontran:" + ex.getMessage());
                    }
                }


                return markerView;
            } else if (mapInfoListBean.getMapDataType() == 122) {//显示剩余时间
                try {
                    Date date = DateUtils.dealString2Date(mapInfoListBean.getFinishtime(), "yyyy-MM-dd HH:mm:ss");
                    Date nowDate = new Date();
                    long end = date.getTime() - nowDate.getTime();
                    tvriskTime.setText(LongTimeConvertUtil.getDate(end));
                } catch (Exception ex) {

                }
                tvriskTime.setVisibility(View.VISIBLE);
                if ("处理中".equals(mapInfoListBean.getStatusDesc()))
                    tvriskTime.setBackgroundResource(R.drawable.shape_risk_amap_time_bg_yellow);
                else
                    tvriskTime.setBackgroundResource(R.drawable.shape_risk_amap_time_bg);
                if (!TextUtils.isEmpty(mapInfoListBean.getLocalShuZiIcon())) {//本地数字图标
                    imgDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalShuZiIcon()));
                } else if (!TextUtils.isEmpty(mapInfoListBean.getLocalSelectIcon())) {//本地图标
                    imgDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSelectIcon()));
                }
                return markerView;
            } else if (!TextUtils.isEmpty(mapInfoListBean.getLocalBigIcon())) {

                imgDefault.setImageBitmap(showBigIcon ?
                        getMapIcon(mapInfoListBean.getLocalBigIcon())
                        : getMapIcon(mapInfoListBean.getLocalSmallIcon()));
            }
        }

        // The overlay's visibility follows showSelect, but its image is set only when the select
        // type is 0.
        final ImageView imgSelect = (ImageView) markerView.findViewById(R.id.img_map_select);
        imgSelect.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        if (showSelect && mapInfoListBean.getSelectType() == 0) {
            LogUtil.println("club_select_img:" + mMemoryCache.size() + ":" + mMemoryCache.maxSize());
            // Types 110 and 120 reach here only when the police icon was set above, since their
            // own branch returns earlier; they test the remote select URL, then show the local
            // file and hide the default icon.
            if (mapInfoListBean.getMapDataType() == 110 || mapInfoListBean.getMapDataType() == 120) {//风险
                if (!TextUtils.isEmpty(mapInfoListBean.getSelectIcon())) {
                    imgSelect.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSelectIcon()));
                    //隐藏默认图标
                    imgDefault.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(mapInfoListBean.getLocalSelectIcon())) {
                imgSelect.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSelectIcon()));
            }

        }

        if (!TextUtils.isEmpty(mapInfoListBean.getTimeInfo())) {
            final TextView textDate = (TextView) markerView.findViewById(R.id.text_map_date);
            if (!TextUtils.isEmpty(mapInfoListBean.getTimeInfo())) {
                textDate.setText(mapInfoListBean.getTimeInfo());
                textDate.setVisibility(View.VISIBLE);
            } else {
                textDate.setVisibility(View.GONE);
            }

        }

        // A count that is not a whole number parses as 0 and hides the badge, as does showBigIcon
        // being false; otherwise 3 shows "3" and 12 shows "9+".
        if (!TextUtils.isEmpty(mapInfoListBean.getNumberInfo())) {
            final TextView textCount = (TextView) markerView.findViewById(R.id.text_map_count);
            textCount.setVisibility(View.VISIBLE);
            textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            textCount.setTextColor(Color.parseColor("#ffc28c82"));
            int count = 0;
            try {
                count = Integer.parseInt(mapInfoListBean.getNumberInfo());
            } catch (Exception e) {

            }
            if (count > 0 && showBigIcon) {
                textCount.setText(count > 9 ? 9 + "+" : count + "");
            } else {
                textCount.setVisibility(View.GONE);
            }
        }
        return markerView;
    }

    private int getRiskIconRes(String riskType, int riskTypeId, int riskStateId) {
        if (riskType.contains("卫生")) {
            if (riskTypeId == 1 && riskStateId == 3) {
                return R.drawable.ic_amap_risk_healty_red;
            } else {
                return R.drawable.ic_amap_risk_healty_green;
            }
        } else if (riskType.contains("燃气")) {
            if (riskTypeId == 1 && riskStateId == 3) {
                return R.drawable.ic_amap_risk_gas_red;
            } else {
                return R.drawable.ic_amap_risk_gas_green;
            }

        } else if (riskType.contains("租房")) {
            if (riskTypeId == 1 && riskStateId == 3) {
                return R.drawable.ic_amap_risk_renting_red;
            } else {
                return R.drawable.ic_amap_risk_reting_green;
            }

        } else if (riskType.contains("消防")) {

            if (riskTypeId == 1 && riskStateId == 3) {
                return R.drawable.ic_amap_risk_fire_red;
            } else {
                return R.drawable.ic_amap_risk_fire_green;
            }

        } else if (riskType.contains("三包")) {

            if (riskTypeId == 1 && riskStateId == 3) {
                return R.drawable.ic_amap_sb_red;
            } else {
                return R.drawable.ic_amap_sb_green;
            }
        } else if (riskTypeId == 1 || riskTypeId == 3) {
            return R.drawable.ic_amap_risk_type_def_red;

        } else {
            return R.drawable.ic_amap_risk_type_def_green;
        }

    }

    /**
     * Key passed to MapProjectDataList.getMapProjectData by setCameraState.
     */
    private String groupTag;

    /**
     * Builds the round-logo marker. The big logo views are hidden in every branch and the small
     * ones shown, with the local logo back image as background; only the picture inside differs.
     */
    private View getKeepPeaceView(Context mContext, MapDataSourceBean mapInfoListBean, boolean showSelect, boolean showBigIcon) {
        markerView = LayoutInflater.from(mContext).inflate(R.layout.map_icon_map_marker_keep_space_layout, null);

        final ImageView backgroudLogo = (ImageView) markerView.findViewById(R.id.big_outer_view);
        CircleImageView imgBigDefault = (CircleImageView) markerView.findViewById(R.id.big_store_logo_view);

        final ImageView backgroudLogoSmall = (ImageView) markerView.findViewById(R.id.small_outer_view);
        CircleImageView imgsmallDefault = (CircleImageView) markerView.findViewById(R.id.small_store_logo_view);

        ImageView imgSelect = (ImageView) markerView.findViewById(R.id.img_map_select);

        View cameraView = markerView.findViewById(R.id.img_camere_state);
        int status = mapInfoListBean.getStatus();

        // The select overlay needs the select state, a non-empty remote select URL and select type
        // 0; the image comes from the local path.
        if (showSelect && !TextUtils.isEmpty(mapInfoListBean.getSelectIcon()) && mapInfoListBean.getSelectType() == 0) {
            imgSelect.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSelectIcon()));
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }

        if (showBigIcon) {
            // A recommended point at big size puts the local big icon in the small view; in every
            // other case the small view gets the local small icon.
            if (mapInfoListBean.getIsRecommend() == 1) {// 推荐标签
                // 推荐标签的点，需要将原来大图变为小图
                backgroudLogo.setVisibility(View.GONE);
                imgBigDefault.setVisibility(View.GONE);

                backgroudLogoSmall.setVisibility(View.VISIBLE);
                imgsmallDefault.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mapInfoListBean.getLocalLogoBackImage())) {
                    backgroudLogoSmall.setImageBitmap(getMapIcon(mapInfoListBean.getLocalLogoBackImage()));
                }
                if (!TextUtils.isEmpty(mapInfoListBean.getLocalBigIcon())) {
                    imgsmallDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalBigIcon()));
                }
            } else {
                backgroudLogo.setVisibility(View.GONE);
                imgBigDefault.setVisibility(View.GONE);

                backgroudLogoSmall.setVisibility(View.VISIBLE);
                imgsmallDefault.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mapInfoListBean.getLocalLogoBackImage())) {
                    backgroudLogoSmall.setImageBitmap(getMapIcon(mapInfoListBean.getLocalLogoBackImage()));
                }
                if (!TextUtils.isEmpty(mapInfoListBean.getLocalSmallIcon())) {
                    imgsmallDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSmallIcon()));
                }
            }
        } else {
            backgroudLogo.setVisibility(View.GONE);
            imgBigDefault.setVisibility(View.GONE);

            backgroudLogoSmall.setVisibility(View.VISIBLE);
            imgsmallDefault.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mapInfoListBean.getLocalLogoBackImage())) {
                backgroudLogoSmall.setImageBitmap(getMapIcon(mapInfoListBean.getLocalLogoBackImage()));
            }
            if (!TextUtils.isEmpty(mapInfoListBean.getLocalSmallIcon())) {
                imgsmallDefault.setImageBitmap(getMapIcon(mapInfoListBean.getLocalSmallIcon()));
            }
        }
        //设置摄像状态
        setCameraState(status, cameraView);
        return markerView;
    }

    /**
     * 设置摄像状态
     *
     * @param view
     */
    private void setCameraState(int status, View view) {
        // The badge is shown only when this group's project is named "综合地图" and the status is 1 or
        // 2, and hidden for a null project or name; for any other project name the layout's own
        // visibility is left unchanged.
        MapProjectDataList mapProjectDataList = MapProjectDataList.getInstance();
        CategoryMapData.ContentBean.MapInfoListBean projectMapInfo = mapProjectDataList.getMapProjectData(groupTag).mMapInfoListBean;
        if (projectMapInfo != null && projectMapInfo.getName() != null) {
            if (projectMapInfo.getName().equals("综合地图")) {
                if (status == 1 || status == 2) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            view.setVisibility(View.GONE);
        }

    }
}
