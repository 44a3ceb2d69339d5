/*
 * Binds a conflict dialog layout that has five variables: two strings fill the title and
 * description text views, and three CommonAction values supply both the label and the click
 * handler of three text views. Each setter stores its value, sets one dirty bit and asks for a
 * rebind. executeBindings later snapshots and clears the bits, then rewrites only the views whose
 * own bit, or the full-rebind bit, is set. The three OnClickListener objects are attached once, on
 * a full rebind, and route clicks back through _internalCallbackOnClick by numeric source id,
 * which reads the action fields at click time.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meltato.beauty.camera.photo.makeup.plus.editor.BR;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction;
import com.meltato.beauty.camera.photo.makeup.plus.editor.generated.callback.OnClickListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class DialogConflictFileBindingImpl extends DialogConflictFileBinding implements OnClickListener.Listener {

  // Bits 0x1-0x10 mark changed variables, 0x20 requests a full rebind.
  public long mDirtyFlags = -1L;
  /**
   * Source id 3; attached to dialogConflictOverwrite and dispatches to mActionEnd's action.
   */
  public final OnClickListener mCallback3;
  /**
   * Source id 1; attached to dialogConflictSkip and dispatches to mActionFirst's action, so the
   * first action belongs to the skip view.
   */
  public final OnClickListener mCallback1;
  /**
   * Source id 2; attached to dialogConflictSecond and dispatches to mActionSecond's action.
   */
  public final OnClickListener mCallback2;

  public DialogConflictFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills six slots with no id map: slot 0 is the root ConstraintLayout and slots 1
    // to 5 are the text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
  }
  private DialogConflictFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map to fields in reverse layout order (5 overwrite, 4 second, 3 skip, 2 description, 1
    // title), so reordering the layout's views means changing these casts.
    super(bindingComponent, root
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the tags mapBindings used to locate each view.
    this.dialogConflictOverwrite.setTag(null);
    this.dialogConflictSecond.setTag(null);
    this.dialogConflictSkip.setTag(null);
    this.dialogConflictTvDes.setTag(null);
    this.dialogConflictTvTitle.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Storing the binding on the root under R.id.dataBinding lets a later lookup from that view
    // return this instance.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback3 = new OnClickListener(this, 3);
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    // The field initializer's all-ones value is replaced by 0x20 alone, so the first
    // executeBindings takes the full-rebind path: it attaches the click listeners and writes every
    // text view.
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    // Assigning 0x20 outright is enough, because every mask tested in executeBindings includes
    // 0x20.
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each known BR id is cast to its expected type and passed to the matching setter. A value of
    // the wrong type throws ClassCastException, and an unknown id returns false and changes
    // nothing.
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.message == variableId) {
      setMessage((String) variable);
    } else if (BR.actionFirst == variableId) {
      setActionFirst((CommonAction) variable);
    } else if (BR.actionSecond == variableId) {
      setActionSecond((CommonAction) variable);
    } else if (BR.actionEnd == variableId) {
      setActionEnd((CommonAction) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No variable is an observable field, so no change is ever reported from here.
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Every setter follows the same order: store the value, set its dirty bit under the lock, notify
   * observers of the property, then request a rebind. Assigning the same value again still marks
   * it dirty and rewrites its view.
   */
  @Override
  public final void setActionEnd(@Nullable CommonAction ActionEnd) {
    this.mActionEnd = ActionEnd;
    synchronized(this) {
        // 0x10 is tested through mask 0x30, which relabels the overwrite view.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.actionEnd);
    super.requestRebind();
  }
  @Override
  public final void setActionFirst(@Nullable CommonAction ActionFirst) {
    this.mActionFirst = ActionFirst;
    synchronized(this) {
        // 0x4 is tested through mask 0x24, which relabels dialogConflictSkip.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.actionFirst);
    super.requestRebind();
  }
  @Override
  public final void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
        // 0x2 is tested through mask 0x22, which rewrites the description text.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.message);
    super.requestRebind();
  }
  @Override
  public final void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
        // 0x8 is tested through mask 0x28, which rewrites the title text.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  @Override
  public final void setActionSecond(@Nullable CommonAction ActionSecond) {
    this.mActionSecond = ActionSecond;
    synchronized(this) {
        // 0x1 is tested through mask 0x21, which relabels dialogConflictSecond.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.actionSecond);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a setter that runs during this pass
    // sets a fresh bit for the next pass instead of having it wiped. For example, after setTitle
    // alone the snapshot is 0x8: only mask 0x28 matches, so only the title text is written.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    CommonAction actionSecond = mActionSecond;
    String message = mMessage;
    CommonAction actionFirst = mActionFirst;
    String title = mTitle;
    CommonAction actionEnd = mActionEnd;
    // Each title stays null when its action is null, so clearing an action writes null text to its
    // view instead of keeping the old label.
    String actionEndTitle = null;
    String actionSecondTitle = null;
    String actionFirstTitle = null;

    // Each mask joins one variable's bit with 0x20, so the getTitle read and the matching view
    // write run only when that variable changed or on a full rebind.
    if ((dirtyFlags & 0x30L) != 0) {
      if (actionEnd != null) {
        // read actionEnd.title
        actionEndTitle = actionEnd.getTitle();
      }
    }
    if ((dirtyFlags & 0x21L) != 0) {
      if (actionSecond != null) {
        // read actionSecond.title
        actionSecondTitle = actionSecond.getTitle();
      }
    }
    if ((dirtyFlags & 0x24L) != 0) {
      if (actionFirst != null) {
        // read actionFirst.title
        actionFirstTitle = actionFirst.getTitle();
      }
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // click listeners are attached on a full rebind only
      this.dialogConflictOverwrite.setOnClickListener(mCallback3);
      this.dialogConflictSecond.setOnClickListener(mCallback2);
      this.dialogConflictSkip.setOnClickListener(mCallback1);
    }
    // The text writes depend only on their own masks, not on whether listeners were attached in
    // this pass.
    if ((dirtyFlags & 0x30L) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictOverwrite, actionEndTitle);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictSecond, actionSecondTitle);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      // actionFirst's title goes to dialogConflictSkip, which matches mCallback1's click routing.
      TextViewBindingAdapter.setText(this.dialogConflictSkip, actionFirstTitle);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictTvDes, message);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictTvTitle, title);
    }
  }

  /**
   * Dispatches a click by the id each OnClickListener was given at construction; any id other than
   * 1, 2 or 3 does nothing. Each case reads the current action field, so a new action takes effect
   * on the next click without waiting for executeBindings.
   */
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 3: {
        // Case 3 is the overwrite view, bound to actionEnd.
        CommonAction confActionEnd = mActionEnd;
        boolean confActionEndJavaLangObjectNull = false;

        confActionEndJavaLangObjectNull = (confActionEnd) != (null);
        // A null actionEnd, or one with no action, makes the overwrite click do nothing.
        if (confActionEndJavaLangObjectNull && confActionEnd.getAction() != null) {
          confActionEnd.getAction().invoke();
        }
        break;
      }
      case 1: {
        // Case 1 is the skip view, bound to actionFirst. The action is read once into a local, so
        // the same function is tested and then invoked.
        CommonAction getActionFirst = mActionFirst;
        boolean getActionFirstJavaLangObjectNull = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> getActionFirstHandler = null;
        boolean getActionFirstHandlerJavaLangObjectNull = false;

        // Both the action holder and its action must be non-null before the action runs; otherwise the
        // click is ignored.
        getActionFirstJavaLangObjectNull = (getActionFirst) != (null);
        if (getActionFirstJavaLangObjectNull) {
          getActionFirstHandler = getActionFirst.getAction();

          getActionFirstHandlerJavaLangObjectNull = (getActionFirstHandler) != (null);
          if (getActionFirstHandlerJavaLangObjectNull) {
            getActionFirstHandler.invoke();
          }
        }
        break;
      }
      case 2: {
        // Case 2 is dialogConflictSecond, bound to actionSecond, with the same two null checks as
        // case 1.
        CommonAction getActionSecond = mActionSecond;
        boolean getActionSecondJavaLangObjectNull = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> getActionSecondHandler = null;
        boolean getActionSecondHandlerJavaLangObjectNull = false;

        getActionSecondJavaLangObjectNull = (getActionSecond) != (null);
        if (getActionSecondJavaLangObjectNull) {
          getActionSecondHandler = getActionSecond.getAction();

          getActionSecondHandlerJavaLangObjectNull = (getActionSecondHandler) != (null);
          if (getActionSecondHandlerJavaLangObjectNull) {
            getActionSecondHandler.invoke();
          }
        }
        break;
      }
    }
  }
}
