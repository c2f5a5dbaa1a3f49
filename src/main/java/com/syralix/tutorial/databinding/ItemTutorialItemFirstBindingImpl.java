/*
 * Binds a TutorialInfo item layout. The model's name goes to title and its subtitle to duration. A
 * click on bgImage goes through the generated OnClickListener with source id 1 into
 * _internalCallbackOnClick, which passes the current model to itemClickListener when one is set.
 * Setters set dirty bits and request a rebind. executeBindings takes and clears those bits under
 * the lock and updates only the views that the bits cover.
 */
package com.syralix.tutorial.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syralix.http.tutorial.TutorialInfo;
import com.syralix.tutorial.BR;
import com.syralix.tutorial.R;
import com.syralix.tutorial.TutorialClickListener;
import com.syralix.tutorial.generated.callback.OnClickListener;

public class ItemTutorialItemFirstBindingImpl extends ItemTutorialItemFirstBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.play_icon, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty bits: 0x1 model, 0x2 itemClickListener, 0x4 initial binding
    private long mDirtyFlags = -1L;;

    public ItemTutorialItemFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots, indices 0 to 4, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemTutorialItemFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are registered, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
        );
        this.bgImage.setTag(null);
        this.duration.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping pending bits; this still refreshes the text
                // because the 0x5 mask includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        if (BR.model == variableId) {
            setModel((TutorialInfo) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((TutorialClickListener) variable);
        }
        else {
            // Returns false for an id other than model or itemClickListener, so the caller can
            // tell the variable was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TutorialInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable TutorialClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // No binding step tests bit 0x2; clicks read mItemClickListener when they happen, so a
            // new listener takes effect without rebinding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets new
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        java.lang.String modelSubtitle = null;
        TutorialInfo Model = mModel;
        TutorialClickListener ItemClickListener = mItemClickListener;

        // Mask 0x5 means the model changed or this is the initial binding; e.g. flags 0x2 alone
        // skip both reads and both setText calls.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read model.name
                    modelName = Model == null ? null : Model.name;
                    // read model.subtitle
                    modelSubtitle = Model == null ? null : Model.subtitle;
        }

        // Only the initial binding attaches the click callback, since it never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bgImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.duration, modelSubtitle);
            TextViewBindingAdapter.setText(this.title, modelName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Fields are read at click time, so the listener receives whatever model is set then,
        // possibly null.
        TutorialInfo Model = mModel;
        TutorialClickListener ItemClickListener = mItemClickListener;
        // true when the listener is set
        boolean itemClickListenerJavaLangObjectNull = false;

        itemClickListenerJavaLangObjectNull = (ItemClickListener) != (null);
        // With no listener set, the click is ignored.
        if (itemClickListenerJavaLangObjectNull) {
            ItemClickListener.onItemClick(Model);
        }
    }
}
