/*
 * Defines Jackson-annotated holders that mirror the parts of a ConstraintSet: a force-id flag and
 * a map from integer id to a Constraint, which groups a Layout, Motion, PropertySet and Transform.
 * Each field carries an explicit JSON name, and every class ignores unknown properties, so JSON
 * with extra keys still reads. Keys absent from the JSON leave Java defaults (0, 0f, false, null).
 * Fields are public or protected so a subclass can copy values in and out directly, with no
 * getters or setters.
 */
package com.applitools.android.common.jacksonmixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * Not abstract, so Jackson can create it, but the conversions live in the subclass; the protected
 * fields are reachable from subclasses and from this package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConstraintSetBase {
    @JsonProperty("forceId")
    protected boolean mForceId;
    /**
     * Keyed by view id, and null until something fills it. Jackson writes Integer map keys as JSON
     * strings, so key 5 becomes "5", and parses them back to Integer when reading.
     */
    @JsonProperty("constraints")
    protected HashMap<Integer, ConstraintSetBase.Constraint> mConstraints;

    /**
     * Each nested class is static and has a no-argument constructor, which Jackson needs to create
     * instances while reading.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Transform {
        @JsonProperty("apply")
        public boolean mApply;
        @JsonProperty("rotation")
        public float rotation;
        @JsonProperty("rotationX")
        public float rotationX;
        @JsonProperty("rotationY")
        public float rotationY;
        @JsonProperty("scaleX")
        public float scaleX;
        @JsonProperty("scaleY")
        public float scaleY;
        @JsonProperty("transformPivotX")
        public float transformPivotX;
        @JsonProperty("transformPivotY")
        public float transformPivotY;
        @JsonProperty("translationX")
        public float translationX;
        @JsonProperty("translationY")
        public float translationY;
        @JsonProperty("translationZ")
        public float translationZ;
        @JsonProperty("applyElevation")
        public boolean applyElevation;
        @JsonProperty("elevation")
        public float elevation;

        public Transform() {}
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PropertySet {
        /**
         * Serialized as "apply" here and in Motion, while Layout uses "mApply"; these names are
         * part of the JSON format, so renaming one stops JSON that uses the old name from reading
         * into this field.
         */
        @JsonProperty("apply")
        public boolean mApply;
        @JsonProperty("visibility")
        public int visibility;
        @JsonProperty("visibilityMode")
        public int mVisibilityMode;
        @JsonProperty("alpha")
        public float alpha;
        @JsonProperty("progress")
        public float mProgress;

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Motion {
        @JsonProperty("apply")
        public boolean mApply;
        @JsonProperty("animateRelativeTo")
        public int mAnimateRelativeTo;
        /**
         * Null when the key is missing, unlike the numeric fields, which fall back to 0.
         */
        @JsonProperty("transitionEasing")
        public String mTransitionEasing;
        @JsonProperty("pathMotionArc")
        public int mPathMotionArc;
        @JsonProperty("drawPath")
        public int mDrawPath;
        @JsonProperty("motionStagger")
        public float mMotionStagger;
        @JsonProperty("pathRotate")
        public float mPathRotate;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Layout {
        /**
         * Layout keeps the m prefix in several JSON names (mIsGuideline, mApply, mWidth, mHeight,
         * the barrier and reference fields) while the rest drop it; keep each name exactly as
         * written.
         */
        @JsonProperty("mIsGuideline")
        public boolean mIsGuideline;
        @JsonProperty("mApply")
        public boolean mApply;
        @JsonProperty("mWidth")
        public int mWidth;
        @JsonProperty("mHeight")
        public int mHeight;
        @JsonProperty("guideBegin")
        public int guideBegin;
        @JsonProperty("guideEnd")
        public int guideEnd;
        @JsonProperty("guidePercent")
        public float guidePercent;
        @JsonProperty("leftToLeft")
        public int leftToLeft;
        @JsonProperty("leftToRight")
        public int leftToRight;
        @JsonProperty("rightToLeft")
        public int rightToLeft;
        @JsonProperty("rightToRight")
        public int rightToRight;
        @JsonProperty("topToTop")
        public int topToTop;
        @JsonProperty("topToBottom")
        public int topToBottom;
        @JsonProperty("bottomToTop")
        public int bottomToTop;
        @JsonProperty("bottomToBottom")
        public int bottomToBottom;
        @JsonProperty("baselineToBaseline")
        public int baselineToBaseline;
        @JsonProperty("startToEnd")
        public int startToEnd;
        @JsonProperty("startToStart")
        public int startToStart;
        @JsonProperty("endToStart")
        public int endToStart;
        @JsonProperty("endToEnd")
        public int endToEnd;
        @JsonProperty("horizontalBias")
        public float horizontalBias;
        @JsonProperty("verticalBias")
        public float verticalBias;
        /**
         * A string, so absent means null rather than a number.
         */
        @JsonProperty("dimensionRatio")
        public String dimensionRatio;
        @JsonProperty("circleConstraint")
        public int circleConstraint;
        @JsonProperty("circleRadius")
        public int circleRadius;
        @JsonProperty("circleAngle")
        public float circleAngle;
        @JsonProperty("editorAbsoluteX")
        public int editorAbsoluteX;
        @JsonProperty("editorAbsoluteY")
        public int editorAbsoluteY;
        @JsonProperty("orientation")
        public int orientation;
        @JsonProperty("leftMargin")
        public int leftMargin;
        @JsonProperty("rightMargin")
        public int rightMargin;
        @JsonProperty("topMargin")
        public int topMargin;
        @JsonProperty("bottomMargin")
        public int bottomMargin;
        @JsonProperty("endMargin")
        public int endMargin;
        @JsonProperty("startMargin")
        public int startMargin;
        @JsonProperty("goneLeftMargin")
        public int goneLeftMargin;
        @JsonProperty("goneTopMargin")
        public int goneTopMargin;
        @JsonProperty("goneRightMargin")
        public int goneRightMargin;
        @JsonProperty("goneBottomMargin")
        public int goneBottomMargin;
        @JsonProperty("goneEndMargin")
        public int goneEndMargin;
        @JsonProperty("goneStartMargin")
        public int goneStartMargin;
        @JsonProperty("verticalWeight")
        public float verticalWeight;
        @JsonProperty("horizontalWeight")
        public float horizontalWeight;
        @JsonProperty("horizontalChainStyle")
        public int horizontalChainStyle;
        @JsonProperty("verticalChainStyle")
        public int verticalChainStyle;
        @JsonProperty("widthDefault")
        public int widthDefault;
        @JsonProperty("heightDefault")
        public int heightDefault;
        @JsonProperty("widthMax")
        public int widthMax;
        @JsonProperty("heightMax")
        public int heightMax;
        @JsonProperty("widthMin")
        public int widthMin;
        @JsonProperty("heightMin")
        public int heightMin;
        @JsonProperty("widthPercent")
        public float widthPercent;
        @JsonProperty("heightPercent")
        public float heightPercent;
        @JsonProperty("mBarrierDirection")
        public int mBarrierDirection;
        @JsonProperty("mBarrierMargin")
        public int mBarrierMargin;
        @JsonProperty("mHelperType")
        public int mHelperType;
        /**
         * Written as a JSON array of numbers; a null array is written as null and read back as
         * null.
         */
        @JsonProperty("mReferenceIds")
        public int[] mReferenceIds;
        @JsonProperty("mReferenceIdString")
        public String mReferenceIdString;
        @JsonProperty("mConstraintTag")
        public String mConstraintTag;
        @JsonProperty("constrainedWidth")
        public boolean constrainedWidth;
        @JsonProperty("constrainedHeight")
        public boolean constrainedHeight;
        @JsonProperty("mBarrierAllowsGoneWidgets")
        public boolean mBarrierAllowsGoneWidgets;


        public Layout() {

        }
    }

    /**
     * Groups the four parts; any part missing from the JSON stays null, and the subclass reads all
     * four without a null check, so each one has to be present.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Constraint {
        @JsonProperty("propertySet")
        public PropertySet propertySet;
        @JsonProperty("motion")
        public Motion motion;
        @JsonProperty("layout")
        public Layout layout;
        @JsonProperty("transform")
        public Transform transform;

    }


}
