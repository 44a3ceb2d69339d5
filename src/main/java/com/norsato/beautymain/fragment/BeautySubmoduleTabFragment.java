/*
 * Shows one horizontal strip of photo-editing tools and forwards taps on them to the hosting
 * activity. newInstance packs a list of BeautySubModuleEnum values and a tab tag into the
 * arguments. onCreate turns them into BeautyModuleEntity rows, drops the type-36 row when
 * WidgetHelper reports AI portrait as disabled, and sizes labelShown to match. onCreateView wires
 * the RecyclerView, adapter and view holder. A tap runs onItemClick, then dispatchMenuClick, then
 * the OnBeautyTabMenuClickListener captured in onAttach, so the host must implement that interface
 * for clicks to do anything.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aa.Analytic;
import com.norsato.beautymain.data.BeautyModuleEntity;
import com.norsato.beautymain.data.BeautySubModuleEnum;
import com.norsato.util.DeviceUtils;
import com.norsato.util.LogTags;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.MTLinearLayoutManager;
import com.norsato.widget.RecyclerScrollHelper;
import com.norsato.widget.WidgetHelper;
import com.action.Action;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
/**
 * 美颜模块子模块
 */

public class BeautySubmoduleTabFragment extends Fragment {
    public static final String TAG = "BeautySubmoduleTabFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String FRAGMENT_TAG_KEY = "FRAGMENT_TAG";
    private static final String EDIT_TAG_KEY = "FRAGMENT_EDIT_TAG";
    private static final String MODULE_LIST_KEY = "FRAGMENT_MODULE_TAG";

    /**
     * Created in onCreateView and shared by the scroll listener, the first-layout pass and the
     * smooth scrolling in onItemClick.
     */
    private MTLinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; its indices line up one-to-one with labelShown, because both
     * are fixed in onCreate after removal.
     */
    List<BeautyModuleEntity> moduleEntities;
    private List<BeautySubModuleEnum> moduleEnums;
    /**
     * Tab tag from the arguments; only "BEAUTY_BASE_EDIT_TAG" and "BEAUTY_ADVANCE_EDIT_TAG" make
     * markLabelShown record anything, and any other value leaves every flag false.
     */
    private String tag;
    private BeautyModuleAdapter adapter;
    /** 点击事件回调 */
    private OnBeautyTabMenuClickListener menuClickListener;
    /**
     * Stored in onAttach and used as the Context for preferences, animations and the launch
     * intent.
     */
    Activity activity;
    /**
     * Loaded lazily by startAnimations and then reused by every one-key holder.
     */
    private Animation startAnim, startAnim2, startAnim3;

    /**
     * Read in onViewAttachedToWindow to choose between starting and clearing the star animations.
     */
    private boolean animationsPaused = false;
    /**
     * One flag per position in moduleEntities; a flag only ever changes from false to true.
     */
    private boolean[] labelShown;

    /**
     * 将Item的名称是否展示过记录下来
     */
    public void markLabelShown(int position,int type) {
        // The position must be below moduleEntities.size(), since labelShown was sized from it. A
        // flag is set only when the current tab's title table has text for the type. Example: on
        // the advance tab, type 20 gives "磨皮", so the flag becomes true; type 36 gives "", so it
        // stays false and can be set later.
        if (!labelShown[position]){
            if(tag.equals("BEAUTY_BASE_EDIT_TAG")){
                if(!TextUtils.isEmpty(getBaseTitleByType(type))) {
                    labelShown[position] = true;
                }
            }else if(tag.equals("BEAUTY_ADVANCE_EDIT_TAG")){
                if(!TextUtils.isEmpty(getTitleByType(type))) {
                    labelShown[position] = true;
                }
            }
        }
    }

    private void checkCropIntent(){
        // Reads the launch intent of the host, so the result depends on how that activity was
        // started.
        WebEntity webEntity = (WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        if(webEntity==null){
            return ;
        }
        // The mode is compared with equalsIgnoreCase, so "crop" and "CROP" also match.
        if(CROP_MODE.equalsIgnoreCase(webEntity.getMode())){
            // Posted, not run inline, so the task runs after the list has been attached and laid
            // out; recyclerView must already be set, which holds because this is called from the
            // end of onCreateView.
            recyclerView.post(new CropModeTask(this));
            // Removing the extra stops the crop task from firing again when the view is created
            // again for the same activity.
            activity.getIntent().removeExtra("KEY_WEB_ENTITY");
        }
    }
    public final static String CROP_MODE = "Crop";
    /**
     * {@link BeautySubModuleEnum}转{@link BeautyModuleEntity}对象列表
     *
     * @param list List<BeautySubModuleEnum>
     *
     * @return List<BeautyModuleEntity>
     */
    private List<BeautyModuleEntity> toModuleEntities(List<BeautySubModuleEnum> list) {
        // Always returns a new list, empty for null input, with one entity per enum in the same
        // order.
        List<BeautyModuleEntity> entities = new ArrayList<>();
        if(list!=null){
            for (BeautySubModuleEnum each : list) {
                BeautyModuleEntity entity = new BeautyModuleEntity(each);
                entities.add(entity);
            }
        }
        return entities;
    }
    /**
     * Removes at most one entry, the first of type 36, and only when AI portrait is disabled for
     * the activity; the break also ends the loop before the shifted indices are read.
     */
    private void removeUnsupportedEntity(List<BeautyModuleEntity> entities){
        if (entities==null) return;
        for (int i = 0; i < entities.size(); i++) {
            BeautyModuleEntity moduleEntity = entities.get(i);
            if (moduleEntity.getType()== 36 && WidgetHelper.isAiPortraitDisabled(activity)) {
                entities.remove(moduleEntity);
                break;
            }
        }

    }
    /**
     * Greys out every type-36 row through the disable flag that bindEntity reads, then refreshes
     * the adapter so visible rows are bound again. Before onCreate has built the list this does
     * nothing.
     */
    public void disableAiPortraitItems() {
        if (moduleEntities == null) {
            return;
        }
        for (BeautyModuleEntity model : moduleEntities) {
            if (model.getType()== 36) {
                model.setDisable(true);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }


    private class BeautyModuleAdapter extends RecyclerView.Adapter<BeautySubmoduleViewHolder> {

        @Override
        public BeautySubmoduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1, the one-key item, gets its own layout with star views; all other types
            // share the standard item layout.
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_beauty_submodule_one_key, parent, false);
            } else  {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_beauty_submodule, parent, false);
            }
            return new BeautySubmoduleViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(BeautySubmoduleViewHolder holder, int position) {
            // Holders are recycled, so bindEntity has to reset every view state it touches on each
            // call.
            holder.bindEntity(moduleEntities.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero when the list is null, so the adapter is safe to attach before data
            // exists.
            if (null == moduleEntities || moduleEntities.isEmpty()) {
                return 0;
            }
            return moduleEntities.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Maps entity type to view type: 19 gives 1, 33 or 46 gives 2, 37 gives 3, and
            // everything else gives 0. In the shown holder code type 2 is styled the same as 0.
            BeautyModuleEntity moduleEntity = moduleEntities.get(position);
            if (19 == moduleEntity.getType()) {
                return 1;
            }else if (33 == moduleEntity.getType() || 46 == moduleEntity.getType() ) {
                return 2;
            }else if(37==moduleEntity.getType()){
                return 3;
            }
            return 0;
        }
        @Override
        public void onViewAttachedToWindow(BeautySubmoduleViewHolder holder) {
            // Only one-key holders have stars; when animations are paused the holder's running
            // animations are cleared, otherwise they are restarted.
            int viewType = holder.getItemViewType();
            if (viewType == 1) {
                if (animationsPaused) {
                    clearAnimations(holder);
                } else {
                    startAnimations(holder);
                }
            }
        }


    }

    class BeautySubmoduleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        private IconFrontView iconFontView;
        private LinearLayout container;
        private TextView titleView;
        private ImageView star1View;
        private ImageView star2View;
        private ImageView star3View;
        private ImageView newIconView;

        /**
         * Looks up the views shared by every layout; the star views exist only in the one-key
         * layout, so they stay null for every other view type, and the animation helpers check for
         * that.
         */
        public BeautySubmoduleViewHolder(View view, int viewType) {
            super(view);
            container = (LinearLayout) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.rl_beauty_submodule_container);
            iconView = (ImageView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_submodule);
            iconFontView = (IconFrontView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_icon_font);
            titleView = (TextView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_beauty_submodule);
            // Order matters: view type 3 first gets the standard colour list here and is then
            // overridden with the "new" colour list just below.
            if (viewType != 1 ) {
                titleView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_sel));
            }
            if(viewType==3){
                titleView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_new_text_sel));
            }
            newIconView = (ImageView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_submodule_new_icon);
            if (viewType == 1) {
                // Keeps the one-key icon in its selected drawable state.
                iconView.setSelected(true);
                star1View = (ImageView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_beauty_star1);
                star2View = (ImageView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_beauty_star2);
                star3View = (ImageView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_beauty_star3);
            }
        }



        void bindEntity(BeautyModuleEntity entity) {
            // The badge rule depends on the type. Type 32 shows only when the subscribe state
            // equals 1, whatever isShowNewIcon says. Types 31, 35, 36, 37, 39 and 45 need
            // isShowNewIcon and also either VIP or the feature not yet unlocked. All others need
            // isShowNewIcon plus a per-type flag from DeviceCheck. Example: type 35, new flag set,
            // not VIP, relight unlocked gives false, so the badge is GONE.
            boolean showNewIcon = entity.isShowNewIcon();
            boolean isVip = VipUtils.isVip(activity);
            boolean show;
            if (entity.getType() == 32) {
                show = VipUtils.getSubscribeState(getContext()) == 1;
            } else if(entity.getType()==31){
                show = showNewIcon && (isVip || !DeviceCheck.isWrinkleUnlocked(activity));
            }else if(entity.getType()==35){
                show = showNewIcon && (isVip || !FilterPreferences.isUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight"));
            }else if(entity.getType()==37){
                show = showNewIcon && (isVip || !FilterPreferences.isUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance"));
            } else if (entity.getType() == 36) {
                show = showNewIcon && (isVip || !FilterPreferences.isUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait"));
            } else if(entity.getType()==39){
                show = showNewIcon && (isVip || !FilterPreferences.isUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse"));
            }else if(entity.getType()==45) {
                show = showNewIcon && (isVip || !FilterPreferences.isUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover"));
            } else {
                show = showNewIcon && DeviceCheck.isShowNewIcon(BaseApplication.getApplication(), entity.getType());
            }
            // Visibility is set on every bind so a recycled holder never keeps an earlier row's
            // badge.
            newIconView.setVisibility(show?View.VISIBLE:View.GONE);
            if (entity.getType() == 32 && show) {
                newIconView.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_mark);
            }
            // Picks the badge image from the entity flag alone. The six gated types get their mark
            // from LogTags.setVipMark using the current VIP state, type 32 gets the subscription
            // mark, and other types get the plain "new" image.
            if (entity.isShowNewIcon()) {
                if (entity.getType() == 32) {
                    newIconView.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_mark);
                } else if (entity.getType() == 39 || entity.getType() == 31
                        || entity.getType() == 35 || entity.getType() == 36
                        || entity.getType() == 37 || entity.getType() == 45) {
                    LogTags.setVipMark(activity, newIconView, VipUtils.getVipState(),
                            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_sub_mark,
                            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ic_vip_circle_s);
                } else {
                    newIconView.setImageResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_new_btn_ic);
                }
            }
            String title = entity.getTitle();
            titleView.setText(title);
            // Type 36 always draws through the icon font. When disabled, title and glyph use
            // 0x7f000000, black with alpha 0x7f, roughly half opacity, and the enabled branch
            // restores the normal selector colour.
            if (entity.getType() == 36) {
                iconFontView.setText(entity.getIconFontResId());
                iconFontView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                if (entity.isDisable()) {
                    titleView.setTextColor(0x7f000000);
                    iconFontView.setTextColor(0x7f000000);
                } else {
                    titleView.setTextColor(com.meitu.library.h.a.b_2.c(R.color.beauty_submodule_text_sel));
                    iconFontView.setTextColor(com.meitu.library.h.a.b_2.c(R.color.beauty_submodule_text_sel));
                }
            } else {
                // Exactly one of the two icon views is left visible so a recycled holder cannot
                // show both.
                if (entity.isShowAsIconFont()) {
                    iconView.setVisibility(View.GONE);
                    iconFontView.setVisibility(View.VISIBLE);
                    iconFontView.setText(entity.getIconFontResId());
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconFontView.setVisibility(View.GONE);
                    iconView.setImageResource(entity.getDrawableResId());
                }
                // Text colours depend on the holder's view type: type 3 uses the "new" colours for
                // glyph and title, type 1 only recolours the title, and all others, type 2
                // included, use the standard selector.
                if (getItemViewType() == 3) {
                    iconFontView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_new_text_sel));
                    titleView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_new_text_sel));
                }else  if (getItemViewType() == 1) {
                    titleView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_new_text_sel));
                } else {
                    iconFontView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_sel));
                    titleView.setTextColor(getResources().getColorStateList(R.color.beauty_submodule_text_sel));
                }

            }

            // The listener is replaced on each bind and captures this entity, so a recycled holder
            // reports the row it now shows.
            container.setOnClickListener(view -> onItemClick(entity, view));
        }

        public void onItemClick(BeautyModuleEntity beautyModuleEntity, View view) {
            // The adapter position is read at click time, so it reflects the row's current place
            // in the list.
            int pos = getAdapterPosition();
            Action.myLogs(String.valueOf(pos));
            int type = beautyModuleEntity.getType();
            Action.myLogs(String.valueOf(type));
            Context context = view.getContext();
            Analytic.trackingRetouch(context, pos, type);//埋点
            Analytic.trackingEdit(context, pos, type);//埋点
            // Scrolls the tapped item into view before the host reacts to the click.
            RecyclerScrollHelper.smoothScrollTo(layoutManager, recyclerView, getAdapterPosition());
            // dispatchMenuClick also clears the stored "new" flag for this type, so the badge
            // stays hidden on later binds.
            dispatchMenuClick(this, beautyModuleEntity.getType());
            // Hides the badge right away only for plain "new" items; the subscription- or
            // VIP-marked types 31, 32, 35, 36, 37, 39 and 45 keep it.
            if (newIconView != null && newIconView.getVisibility() == View.VISIBLE) {
                if (beautyModuleEntity.getType() != 32
                        && beautyModuleEntity.getType() != 31
                        && beautyModuleEntity.getType() != 35
                        && beautyModuleEntity.getType() != 37
                        && beautyModuleEntity.getType() != 36
                        && beautyModuleEntity.getType() != 39
                        &&beautyModuleEntity.getType()!=45) {
                    newIconView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Titles for the advance tab, used only to decide whether a label counts as shown. Type 23
     * picks one of two titles depending on body-shape support, and any type not listed returns "",
     * which markLabelShown treats as having no label.
     */
    public String getTitleByType(int type) {
        if (19 == type) {
            return "一键美颜";
        } else if (23 == type) {
            if (DeviceUtils.isBodyShapeSupported(BaseApplication.getApplication()) || DeviceCheck.isBodyShapeEnabled()) {
                return "瘦脸瘦身";
            } else {
                return "美形";
            }
        } else if (21 == type) {
            return "肤色";
        }else if (35 == type) {
            return "面部打光";
        } else if (32 == type) {
            return "面部重塑";
        } else if (20 == type) {
            return "磨皮";
        } else if (31 == type) {
            return "祛皱";
        } else if (26 == type) {
            return "眼睛放大";
        } else if (22 == type) {
            return "祛斑祛痘";
        } else if (30 == type) {
            return "缩小鼻翼";
        } else if (28 == type) {
            return "淡化黑眼圈";
        } else if (27 == type) {
            return "亮眼";
        } else if (25 == type) {
            return "增高";
        } else if (29 == type) {
            return "美白牙齿";
        } else if (24 == type) {
            return "五官立体";
        } else if (37 == type) {
            return "增强";
        }
        return "";
    }
    /**
     * Titles for the base tab, matched on type in the same way; types with no entry, such as 2,
     * return "".
     */
    public String getBaseTitleByType(int type) {
        if (1 == type) {
            return "旋转";
        } else if (0 == type) {
            return "裁剪";
        } else if (8 == type) {
            return "亮度";
        } else if (9 == type) {
            return "对比度";
        } else if (5 == type) {
            return "清晰度";
        } else if (10 == type) {
            return "饱和度";
        } else if (11 == type) {
            return "色温";
        } else if (3 == type) {
            return "晕影";
        } else if (6 == type) {
            return "智能补光";
        } else if (7 == type) {
            return "高光减淡";
        } else if (12 == type) {
            return "阴影";
        } else if (13 == type) {
            return "褪色";
        }
        return "";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
        // The listener is captured only when the activity implements the interface; otherwise it
        // stays null and every click stops early in dispatchMenuClick.
        if (activity instanceof OnBeautyTabMenuClickListener) {
            try {
                menuClickListener = (OnBeautyTabMenuClickListener) activity;
            } catch (ClassCastException ex) {
                throw new ClassCastException(activity.toString() + "must implement OnBeautyTabMenuClickListener");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A retained fragment keeps its fields across configuration changes, so the entity list
        // and labelShown survive without onCreate running again.
        setRetainInstance(true);
        // Without arguments moduleEntities stays null and the sizing below cannot work, so the
        // fragment must be built through newInstance.
        if (null != bundle) {
            this.moduleEnums = (ArrayList<BeautySubModuleEnum>) bundle.getSerializable(MODULE_LIST_KEY);
            this.tag = bundle.getString(FRAGMENT_TAG_KEY);

            this.moduleEntities = this.toModuleEntities(moduleEnums);
            // Removal happens before labelShown is sized, so flag indices match the final list.
            removeUnsupportedEntity(moduleEntities);
        }
        labelShown=new boolean[moduleEntities.size()];
        Arrays.fill(labelShown, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_submodule_tab, container, false);

        // With no entities only the empty layout is returned; recyclerView, layoutManager and
        // adapter then stay null, which is why pauseAnimations and resumeAnimations check adapter.
        if (moduleEntities == null || moduleEntities.isEmpty()) {
            return view;
        }
        recyclerView = (RecyclerView) view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.rv_beauty_submodule_menu);

        layoutManager = new MTLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BeautyModuleAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // On the advance tab only, each time scrolling settles, every item now visible is marked
        // as having had its label shown.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(tag.equals("BEAUTY_ADVANCE_EDIT_TAG")) {
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        int firstIndex = layoutManager.findFirstVisibleItemPosition();
                        int lastIndex = layoutManager.findLastVisibleItemPosition();
                        for (int index = firstIndex; index <= lastIndex; ++index) {
                            markLabelShown(index, moduleEntities.get(index).getType());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Posted so it runs after the first layout, when visible positions are known.
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so negative indices
        // are skipped. Unlike the scroll listener, this first pass runs for both tabs.
        recyclerView.post(()->{
            int firstIndex=layoutManager.findFirstVisibleItemPosition();
            int lastIndex=layoutManager.findLastVisibleItemPosition();
            for(int index=firstIndex;index<=lastIndex;++index){
                if(index<0)continue;
                markLabelShown(index,moduleEntities.get(index).getType());
            }
        });
        // The advance-tab guide task is scheduled 500 ms later, and only when neither the advance
        // guide nor the advance tip has been recorded as shown.
        if("BEAUTY_ADVANCE_EDIT_TAG".equals(tag) && !DeviceCheck.hasShownAdvanceGuide(this.activity) && !DeviceCheck.hasShownAdvanceTip(this.activity)) {
            recyclerView.postDelayed(new AdvanceTabTask(this), 500);
        }
        checkCropIntent();
        return view;
    }

    @Override
    public void onDetach() {
        // Clearing the listener makes taps that arrive after detaching do nothing.
        menuClickListener = null;
        super.onDetach();
    }

    /**
     * The tag should be one of the two tab strings compared elsewhere, or label tracking never
     * records anything.
     */
    public static BeautySubmoduleTabFragment newInstance(ArrayList<BeautySubModuleEnum> moduleEnumList, String tag, boolean isFromEditTag) {
        BeautySubmoduleTabFragment submoduleTabFragment = new BeautySubmoduleTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_TAG_KEY, tag);
        bundle.putBoolean(EDIT_TAG_KEY, isFromEditTag);

        bundle.putSerializable(MODULE_LIST_KEY, moduleEnumList);
        submoduleTabFragment.setArguments(bundle);
        return submoduleTabFragment;
    }

    final void dispatchMenuClick(BeautySubmoduleViewHolder viewHolder, int type) {
        // No host listener means nothing happens, not even clearing the "new" flag.
        if (null == menuClickListener) {
            return;
        }
        // Persists that this type's "new" badge has been seen, before any callback runs.
        DeviceCheck.setShowNewIcon(activity, type, false);
        // onPreMenuAction runs before every type-specific callback, including for types with no
        // case below.
        menuClickListener.onPreMenuAction();
        switch (type) {
            case 0: {
                menuClickListener.onCropSelected();
                break;
            }
            case 1: {
                menuClickListener.onRotateSelected();
                break;
            }
            case 2: {
                menuClickListener.onRotateItemSelected();
                break;
            }
            case 3: {
                menuClickListener.onVignetteSelected();
                break;
            }
            case 39: {
                menuClickListener.onType39Selected();
                break;
            }
            // This case passes its own type value through onCodeEvent rather than a dedicated
            // callback.
            case 10020: {
                menuClickListener.onCodeEvent(10020);
                break;
            }
            case 5: {
                menuClickListener.onClaritySelected();
                break;
            }
            case 6: {
                menuClickListener.onSmartFillLightSelected();
                break;
            }
            case 7: {
                menuClickListener.onHighlightReduceSelected();
                break;
            }
            case 8: {
                menuClickListener.onBrightnessSelected();
                break;
            }
            case 9: {
                menuClickListener.onContrastSelected();
                break;
            }
            case 10: {
                menuClickListener.onSaturationSelected();
                break;
            }
            case 11: {
                menuClickListener.onColorTempSelected();
                break;
            }
            case 12: {
                menuClickListener.onShadowSelected();
                break;
            }
            case 13: {
                menuClickListener.onColorSelected();
                break;
            }
            case 19: {
                menuClickListener.onOneKeySelected();
                break;
            }
            case 20: {
                menuClickListener.onDermabrasionSelected();
                break;
            }
            case 21: {
                menuClickListener.onSkinColorSelected();
                break;
            }
            case 22: {
                menuClickListener.onAcneRemoveSelected();
                break;
            }
            case 23: {
                menuClickListener.onBeautyFaceSelected();
                break;
            }
            case 24: {
                menuClickListener.onThreeDOrgansSelected();
                break;
            }
            case 25: {
                menuClickListener.onHeightenSelected();
                break;
            }
            case 26: {
                menuClickListener.onEyeEnlargeSelected();
                break;
            }
            case 27: {
                menuClickListener.onBrightEyeSelected();
                break;
            }
            case 28: {
                menuClickListener.onDarkCircleSelected();
                break;
            }
            case 29: {
                menuClickListener.onWhiteTeethSelected();
                break;
            }
            case 30: {
                menuClickListener.onShrinkNoseSelected();
                break;
            }
            case 31: {
                menuClickListener.onWrinkleRemoveSelected();
                break;
            }
            case 32: {
                menuClickListener.onFaceReshapeSelected();
                break;
            }
            case 33: {
                menuClickListener.onType3Selected();
                break;
            }
            case 35: {
                menuClickListener.onRelightSelected();
                break;
            }
            case 36: {
                menuClickListener.onAiPortraitSelected();
                break;
            }
            case 37: {
                menuClickListener.onEnhanceSelected();
                break;
            }
            case 41: {
                menuClickListener.onType41Selected();
                break;
            }
            case 42: {
                menuClickListener.onType42Selected();
                break;
            }
            case 43: {
                menuClickListener.onType43Selected();
                break;
            }
            case 44: {
                // Type 44 is forwarded with a null text argument.
                menuClickListener.onTextItemSelected(null);
                break;
            }
            case 45: {
                menuClickListener.onType45Selected();
                break;
            }
            case 46: {
                // Type 46 is forwarded as the fixed code string "1000".
                menuClickListener.onCodeItemSelected("1000");
                break;
            }
            // Types with no case, such as 4, 34, 38 or 40, get only onPreMenuAction.
            default:
                break;
        }

    }

    /** 点击事件回调接口 */
    public interface OnBeautyTabMenuClickListener {
        /**
         * Called first on every dispatched tap, whatever the type.
         */
        void onPreMenuAction();

        /** 一键美颜 */
        void onOneKeySelected();

        /** 美形 */
        void onBeautyFaceSelected();

        /** 肤色 */
        void onSkinColorSelected();

        void onRelightSelected();

        void onFaceReshapeSelected();

        /** 磨皮 */
        void onDermabrasionSelected();

        void onAiPortraitSelected();

        /** 祛斑祛痘 */
        void onAcneRemoveSelected();

        /** 祛皱 */
        void onWrinkleRemoveSelected();

        /** 眼睛放大 */
        void onEyeEnlargeSelected();

        /** 缩小鼻翼 */
        void onShrinkNoseSelected();

        /** 去黑眼圈 */
        void onDarkCircleSelected();

        /** 亮眼 */
        void onBrightEyeSelected();

        /** 增高 */
        void onHeightenSelected();

        /** 增强 */
        void onEnhanceSelected();

        /** 牙齿美白 */
        void onWhiteTeethSelected();

        /** 3D五官 */
        void onThreeDOrgansSelected();

        /**
         * 裁剪
         */
        void onCropSelected();

        //旋转
        void onRotateSelected();

        void onRotateItemSelected();

        /**
         * 亮度
         */
        void onBrightnessSelected();

        /**
         * 对比度
         */
        void onContrastSelected();

        /**
         * 清晰度
         */
        void onClaritySelected();

        /**
         * 饱和度
         */
        void onSaturationSelected();

        /**
         * 色温
         */
        void onColorTempSelected();

        /**
         * 晕影
         */
        void onVignetteSelected();

        /**
         * 智能补光
         */
        void onSmartFillLightSelected();

        /**
         * 高光减淡
         */
        void onHighlightReduceSelected();

        /**
         * 阴影
         */
        void onShadowSelected();

        /**
         * 褪色
         */
        void onColorSelected();

        void onType3Selected();
        void onType39Selected();
        /**
         * Receives the value 10020 from dispatchMenuClick.
         */
        void onCodeEvent(int event);

        void onType41Selected();
        void onType42Selected();
        void onType43Selected();
        void onType45Selected();

        /**
         * Receives "1000" when a type-46 item is tapped.
         */
        void  onCodeItemSelected(String code);
        /**
         * Receives null when a type-44 item is tapped.
         */
        void onTextItemSelected(String text);
    }

    /**
     * Non-one-key holders have null star views, so each view is checked before clearing.
     */
    private void clearAnimations(BeautySubmoduleViewHolder itemView) {
        if (null != itemView.star1View) {
            itemView.star1View.clearAnimation();
        }
        if (null != itemView.star2View) {
            itemView.star2View.clearAnimation();
        }
        if (null != itemView.star3View) {
            itemView.star3View.clearAnimation();
        }
    }


    /**
     * The three animations are loaded once from the activity and shared by all one-key holders.
     * Clearing first makes each star restart from the beginning instead of resuming.
     */
    private void startAnimations(BeautySubmoduleViewHolder itemView) {
        if (startAnim == null) {
            startAnim = AnimationUtils.loadAnimation(activity, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.anim.beauty_one_key_start_anim);
        }
        if (startAnim2 == null) {
            startAnim2 = AnimationUtils.loadAnimation(activity, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.anim.beauty_one_key_start2_anim);
        }
        if (startAnim3 == null) {
            startAnim3 = AnimationUtils.loadAnimation(activity, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.anim.beauty_one_key_start3_anim);
        }
        if (null != itemView.star1View) {
            itemView.star1View.clearAnimation();
            itemView.star1View.startAnimation(startAnim);
        }
        if (null != itemView.star2View) {
            itemView.star2View.clearAnimation();
            itemView.star2View.startAnimation(startAnim2);
        }
        if (null != itemView.star3View) {
            itemView.star3View.clearAnimation();
            itemView.star3View.startAnimation(startAnim3);
        }
    }

    /**
     * Does nothing before the adapter exists or when already paused; otherwise it sets the flag
     * and refreshes the adapter so holders are bound again.
     */
    public void pauseAnimations() {
        if (adapter != null && !animationsPaused) {
            animationsPaused = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The mirror of pauseAnimations: it clears the flag and refreshes only when the adapter exists
     * and animations are currently paused.
     */
    public void resumeAnimations() {
        if (adapter != null && animationsPaused) {
            animationsPaused = false;
            adapter.notifyDataSetChanged();
        }
    }
}
