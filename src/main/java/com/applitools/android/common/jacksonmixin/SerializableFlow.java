/*
 * Copies the layout settings of a ConstraintLayout Flow helper into a plain object with public
 * fields that Jackson can write as JSON, and can write those settings back onto a Flow. fromFlow
 * reads private fields of the Flow's internal "mFlow" object by name through
 * ReflectionUtils.getField and unboxes each into a field here. toFlow pushes every field through
 * the matching public setter on a Flow. The field list and both methods must stay in step: a field
 * read in fromFlow but not set in toFlow is lost on the way back, and the reverse restores only
 * its default value.
 */
package com.applitools.android.common.jacksonmixin;

import androidx.constraintlayout.helper.widget.Flow;

import com.applitools.android.common.ReflectionUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SerializableFlow {
    /**
     * Style values are kept as the raw ints read from mFlow and handed unchanged to the matching
     * setter, with no range check.
     */
    public int verticalStyle;
    public int firstHorizontalStyle;
    public int horizontalStyle;
    public int firstVerticalStyle;
    public int lastHorizontalStyle;
    public int lastVerticalStyle;

    // Bias
    public float horizontalBias;
    public float verticalBias;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public float lastHorizontalBias;
    public float lastVerticalBias;


    // Gap


    public int horizontalGap;
    public int verticalGap;
    public int horizontalAlign;
    public int verticalAlign;
    public int wrapMode;
    public int maxElementsWrap;
    public int orientation;

    /**
     * Pins the JSON key to the field's own m-prefixed name, which is also the internal field name
     * read in fromFlow.
     */
    @JsonProperty("mPaddingRight")
    public int mPaddingRight;
    @JsonProperty("mPaddingLeft")
    public int mPaddingLeft;
    @JsonProperty("mPaddingTop")
    public int mPaddingTop;
    @JsonProperty("mPaddingBottom")
    public int mPaddingBottom;
    /**
     * View ids of the Flow's member views, read through getReferencedIds and restored through
     * setReferencedIds.
     */
    public int [] referencedIds;

    /**
     * Each cast unboxes into an int or float field, so a null from getField throws
     * NullPointerException and a value of another boxed type throws ClassCastException.
     */
    public static SerializableFlow fromFlow(Flow flow) {
        // The settings live on this internal object rather than on the Flow view, so every value
        // below except the ids is read from it by field name.
        Object mFlow = ReflectionUtils.getField(flow, "mFlow");
        SerializableFlow serializableFlow = new SerializableFlow();
        serializableFlow.orientation = (Integer) ReflectionUtils.getField(mFlow, "mOrientation");
        serializableFlow.verticalStyle = (Integer) ReflectionUtils.getField(mFlow, "mVerticalStyle");
        serializableFlow.firstHorizontalStyle = (Integer) ReflectionUtils.getField(mFlow, "mFirstHorizontalStyle");
        serializableFlow.horizontalStyle = (Integer) ReflectionUtils.getField(mFlow, "mHorizontalStyle");
        serializableFlow.firstVerticalStyle = (Integer) ReflectionUtils.getField(mFlow, "mFirstVerticalStyle");
        serializableFlow.lastHorizontalStyle = (Integer) ReflectionUtils.getField(mFlow, "mLastHorizontalStyle");
        serializableFlow.lastVerticalStyle = (Integer) ReflectionUtils.getField(mFlow, "mLastVerticalStyle");
        serializableFlow.horizontalBias = (Float) ReflectionUtils.getField(mFlow, "mHorizontalBias");
        serializableFlow.verticalBias = (Float) ReflectionUtils.getField(mFlow, "mVerticalBias");
        serializableFlow.firstHorizontalBias = (Float) ReflectionUtils.getField(mFlow, "mFirstHorizontalBias");
        serializableFlow.firstVerticalBias = (Float) ReflectionUtils.getField(mFlow, "mFirstVerticalBias");
        serializableFlow.lastHorizontalBias = (Float) ReflectionUtils.getField(mFlow, "mLastHorizontalBias");
        serializableFlow.lastVerticalBias = (Float) ReflectionUtils.getField(mFlow, "mLastVerticalBias");
        serializableFlow.horizontalGap = (Integer) ReflectionUtils.getField(mFlow, "mHorizontalGap");
        serializableFlow.verticalGap = (Integer) ReflectionUtils.getField(mFlow, "mVerticalGap");
        serializableFlow.horizontalAlign = (Integer) ReflectionUtils.getField(mFlow, "mHorizontalAlign");
        serializableFlow.verticalAlign = (Integer) ReflectionUtils.getField(mFlow, "mVerticalAlign");
        serializableFlow.wrapMode = (Integer) ReflectionUtils.getField(mFlow, "mWrapMode");
        serializableFlow.maxElementsWrap = (Integer) ReflectionUtils.getField(mFlow, "mMaxElementsWrap");
        serializableFlow.orientation = (Integer) ReflectionUtils.getField(mFlow, "mOrientation");
        // Padding is read from mFlow's fields, not from the Flow view's own padding.
        serializableFlow.mPaddingRight = (Integer) ReflectionUtils.getField(mFlow, "mPaddingRight");
        serializableFlow.mPaddingLeft = (Integer) ReflectionUtils.getField(mFlow, "mPaddingLeft");
        serializableFlow.mPaddingTop = (Integer) ReflectionUtils.getField(mFlow, "mPaddingTop");
        serializableFlow.mPaddingBottom = (Integer) ReflectionUtils.getField(mFlow, "mPaddingBottom");
        // The ids come from the Flow's public getter, not through reflection.
        serializableFlow.referencedIds = flow.getReferencedIds();
        return serializableFlow;
    }

    /**
     * Writes into a Flow the caller already holds; nothing is created or returned.
     */
    public void toFlow(Flow flow) {
        flow.setOrientation(orientation);
        flow.setVerticalStyle(verticalStyle);
        flow.setFirstHorizontalStyle(firstHorizontalStyle);
        flow.setHorizontalStyle(horizontalStyle);
        flow.setFirstVerticalStyle(firstVerticalStyle);
        flow.setLastHorizontalStyle(lastHorizontalStyle);
        flow.setLastVerticalStyle(lastVerticalStyle);
        flow.setHorizontalBias(horizontalBias);
        flow.setVerticalBias(verticalBias);
        flow.setFirstHorizontalBias(firstHorizontalBias);
        flow.setFirstVerticalBias(firstVerticalBias);
        flow.setLastHorizontalBias(lastHorizontalBias);
        flow.setLastVerticalBias(lastVerticalBias);
        flow.setHorizontalGap(horizontalGap);
        flow.setVerticalGap(verticalGap);
        flow.setHorizontalAlign(horizontalAlign);
        flow.setVerticalAlign(verticalAlign);
        flow.setWrapMode(wrapMode);
        flow.setMaxElementsWrap(maxElementsWrap);
        flow.setOrientation(orientation);
        // The ids are set after all layout settings.
        flow.setReferencedIds(referencedIds);
        // Padding restored here is the value read from mFlow in fromFlow.
        flow.setPaddingLeft(mPaddingLeft);
        flow.setPaddingBottom(mPaddingBottom);
        flow.setPaddingTop(mPaddingTop);
        flow.setPaddingRight(mPaddingRight);
    }
}
