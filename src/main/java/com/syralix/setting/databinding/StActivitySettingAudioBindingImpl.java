/*
 * Implements the audio settings binding by resolving the layout's views into a 17-slot array and
 * turning each of its three Boolean variables into VISIBLE or GONE for a group of views. The
 * setters and invalidateAll record pending work as bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the lock, then updates only the groups
 * whose bits were set. setVariable is the generic entry point that routes BR ids to the three
 * setters.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class StActivitySettingAudioBindingImpl extends StActivitySettingAudioBinding {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are found by id and placed in slots 10 to
        // 16; slots 0 to 9 hold the root and the views that bound expressions target.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 10);
        sViewsWithIds.put(R.id.st_noise_reduction_strong, 11);
        sViewsWithIds.put(R.id.st_noise_reduction_weak, 12);
        sViewsWithIds.put(R.id.st_audio_gain, 13);
        sViewsWithIds.put(R.id.st_audio_gain_value, 14);
        sViewsWithIds.put(R.id.adjustment_seekbar, 15);
        sViewsWithIds.put(R.id.adjustment_value, 16);
    }
    /**
     * These are private references to views that bound expressions target; mboundView0 is the
     * layout root.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public StActivitySettingAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, so indices 0 through 16 cover both the bound views and the
        // id-mapped views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StActivitySettingAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no variable is an observable object, and hands the widgets
        // to the base class in its parameter order: for example, slot 15 becomes adjustmentSeekbar
        // and slot 5 becomes slStepSeekbar.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.syralix.seekbar.StepSeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (com.hjq.bar.TitleBar) bindings[10]
            );
        // Each bound view keeps a private reference and has its tag cleared once it has been
        // captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.slStepSeekbar.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then queues the first full
        // pass, so every visibility is applied even if no variable is ever set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than ORing it in. Every group mask in executeBindings
     * includes 0x8, so all three groups update on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, between a setter or invalidateAll and the
     * next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showAudio == variableId) {
            setShowAudio((Boolean) variable);
        }
        else if (BR.showAdjustment == variableId) {
            setShowAdjustment((Boolean) variable);
        }
        else if (BR.showAudio6501 == variableId) {
            setShowAudio6501((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets bit 0x1 under the lock. notifyPropertyChanged informs
     * listeners of BR.showAudio, and requestRebind schedules executeBindings.
     */
    @Override
    public void setShowAudio(@Nullable Boolean ShowAudio) {
        this.mShowAudio = ShowAudio;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showAudio);
        super.requestRebind();
    }
    /**
     * Follows the same pattern as setShowAudio, using bit 0x2 and BR.showAdjustment.
     */
    @Override
    public void setShowAdjustment(@Nullable Boolean ShowAdjustment) {
        this.mShowAdjustment = ShowAdjustment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showAdjustment);
        super.requestRebind();
    }
    /**
     * Follows the same pattern as setShowAudio, using bit 0x4 and BR.showAudio6501.
     */
    @Override
    public void setShowAudio6501(@Nullable Boolean ShowAudio6501) {
        this.mShowAudio6501 = ShowAudio6501;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showAudio6501);
        super.requestRebind();
    }

    /**
     * Always returns false because no variable here is observable, so there are no field change
     * callbacks to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A setter that runs during this pass
        // therefore marks bits for the next pass instead of having them cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so that every view in a group gets the same
        // value during this pass.
        java.lang.Boolean showAudio = mShowAudio;
        java.lang.Boolean showAdjustment = mShowAdjustment;
        java.lang.Boolean showAudio6501 = mShowAudio6501;

        int stAudioGainVi = 0;
        int stAdjustmentBlockVi = 0;
        int st6501aStBlockVi = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowAudio = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowAdjustment = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowAudio6501 = false;

        // Mask 0x9 combines showAudio (0x1) with the invalidation bit (0x8). For example, after
        // setShowAudio(true) the flags are 0x1: 0x1 & 0x9 is nonzero, so the gain block is
        // recomputed, while 0x1 & 0xa and 0x1 & 0xc are zero, so the other two groups are left
        // alone.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null showAudio keeps the default false, so the block resolves to GONE.
                if (showAudio != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showAudio)
                    androidxDatabindingViewDataBindingSafeUnboxShowAudio = androidx.databinding.ViewDataBinding.safeUnbox(showAudio);
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowAudio) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(showAudio) ? View.VISIBLE : View.GONE
                stAudioGainVi = ((androidxDatabindingViewDataBindingSafeUnboxShowAudio) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xa is showAdjustment (0x2) plus 0x8; a null value also resolves to GONE.
        if ((dirtyFlags & 0xaL) != 0) {



                if (showAdjustment != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showAdjustment)
                    androidxDatabindingViewDataBindingSafeUnboxShowAdjustment = androidx.databinding.ViewDataBinding.safeUnbox(showAdjustment);
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowAdjustment) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(showAdjustment) ? View.VISIBLE : View.GONE
                stAdjustmentBlockVi = ((androidxDatabindingViewDataBindingSafeUnboxShowAdjustment) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xc is showAudio6501 (0x4) plus 0x8; a null value resolves to GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                if (showAudio6501 != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showAudio6501)
                    androidxDatabindingViewDataBindingSafeUnboxShowAudio6501 = androidx.databinding.ViewDataBinding.safeUnbox(showAudio6501);
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowAudio6501) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(showAudio6501) ? View.VISIBLE : View.GONE
                st6501aStBlockVi = ((androidxDatabindingViewDataBindingSafeUnboxShowAudio6501) ? (View.VISIBLE) : (View.GONE));
        }
        // Applying a visibility reuses the same mask that guarded its computation. A group skipped
        // in this pass keeps its earlier visibility, not the 0 its local variable starts with.
        if ((dirtyFlags & 0xcL) != 0) {

            // Five views share the showAudio6501 visibility, including the step seek bar.
            this.mboundView1.setVisibility(st6501aStBlockVi);
            this.mboundView2.setVisibility(st6501aStBlockVi);
            this.mboundView3.setVisibility(st6501aStBlockVi);
            this.mboundView4.setVisibility(st6501aStBlockVi);
            this.slStepSeekbar.setVisibility(st6501aStBlockVi);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Two views follow showAudio.
            this.mboundView6.setVisibility(stAudioGainVi);
            this.mboundView7.setVisibility(stAudioGainVi);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Two views follow showAdjustment.
            this.mboundView8.setVisibility(stAdjustmentBlockVi);
            this.mboundView9.setVisibility(stAdjustmentBlockVi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showAudio
        flag 1 (0x2L): showAdjustment
        flag 2 (0x4L): showAudio6501
        flag 3 (0x8L): null
    flag mapping end*/
}
