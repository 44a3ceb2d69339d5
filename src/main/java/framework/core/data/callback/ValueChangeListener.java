package framework.core.data.callback;

import com.norsato.beautymain.data.AdjustItemBean;

/**
 * Told of each change of an Adjust item: its type, its value (offset from neutral), and whether
 * the change is committed (the slide ended).
 */
public interface ValueChangeListener {
    void onValueChanged(AdjustItemBean.AdjustTypeEnum type, int value, boolean commit);
}
