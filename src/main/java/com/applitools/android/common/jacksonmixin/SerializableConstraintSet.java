/*
 * Converts between an androidx ConstraintSet and a plain copy built from ConstraintSetBase's
 * annotated holders, so the layout state can pass through Jackson. fromConstraintSet walks the
 * known view ids and copies each constraint's layout, motion, property-set and transform fields
 * into new holders keyed by id. toConstraintSet reverses this: it creates a fresh ConstraintSet
 * and writes the same fields into Constraint objects placed straight into the set's internal map.
 * The two methods copy the same field lists, so a field added to ConstraintSetBase has to be
 * copied in both directions or it is lost on a round trip.
 */
package com.applitools.android.common.jacksonmixin;

import androidx.constraintlayout.widget.ConstraintSet;

import com.applitools.android.common.ReflectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no fields of its own; the state it carries is the inherited mForceId and mConstraints.
 */
public class SerializableConstraintSet extends ConstraintSetBase {

    /**
     * Builds a new holder from a ConstraintSet, with one map entry per id from getKnownIds. For
     * example, known ids {7, 12} produce map keys 7 and 12, which Jackson then writes as the JSON
     * object keys "7" and "12".
     */
    public static SerializableConstraintSet fromConstraintSet(ConstraintSet constraintSet) {
        SerializableConstraintSet result = new SerializableConstraintSet();
        result.mForceId = constraintSet.isForceId();
        // A new map on each call, so the result shares no map with the source set; a set with no
        // known ids gives an empty map rather than null.
        result.mConstraints = new HashMap<>();
        // The order of ids does not matter, because each id writes only its own map entry.
        for (int id : constraintSet.getKnownIds()) {
            ConstraintSet.Constraint constraint = constraintSet.getConstraint(id);
            // Each source Constraint is split into its four parts, and each part gets a new holder
            // that is attached to toPut.
            ConstraintSetBase.Constraint toPut = new ConstraintSetBase.Constraint();

            // Field-by-field copy of the layout part. The assignments are plain, so object values
            // such as the reference-id array are shared with the source rather than duplicated.
            ConstraintSet.Layout setLayout = constraint.layout;
            ConstraintSetBase.Layout layout = new ConstraintSetBase.Layout();
            layout.baselineToBaseline = setLayout.baselineToBaseline;
            layout.bottomMargin = setLayout.bottomMargin;
            layout.bottomToBottom = setLayout.bottomToBottom;
            layout.bottomToTop = setLayout.bottomToTop;
            layout.circleAngle = setLayout.circleAngle;
            layout.circleConstraint = setLayout.circleConstraint;
            layout.circleRadius = setLayout.circleRadius;
            layout.constrainedHeight = setLayout.constrainedHeight;
            layout.constrainedWidth = setLayout.constrainedWidth;
            layout.dimensionRatio = setLayout.dimensionRatio;
            layout.editorAbsoluteX = setLayout.editorAbsoluteX;
            layout.editorAbsoluteY = setLayout.editorAbsoluteY;
            layout.endMargin = setLayout.endMargin;
            layout.endToEnd = setLayout.endToEnd;
            layout.endToStart = setLayout.endToStart;
            layout.goneBottomMargin = setLayout.goneBottomMargin;
            layout.goneEndMargin = setLayout.goneEndMargin;
            layout.goneLeftMargin = setLayout.goneLeftMargin;
            layout.goneRightMargin = setLayout.goneRightMargin;
            layout.goneStartMargin = setLayout.goneStartMargin;
            layout.goneTopMargin = setLayout.goneTopMargin;
            layout.guideBegin = setLayout.guideBegin;
            layout.guideEnd = setLayout.guideEnd;
            layout.guidePercent = setLayout.guidePercent;
            layout.heightDefault = setLayout.heightDefault;
            layout.heightMax = setLayout.heightMax;
            layout.heightMin = setLayout.heightMin;
            layout.heightPercent = setLayout.heightPercent;
            layout.horizontalBias = setLayout.horizontalBias;
            layout.horizontalChainStyle = setLayout.horizontalChainStyle;
            layout.horizontalWeight = setLayout.horizontalWeight;
            layout.leftMargin = setLayout.leftMargin;
            layout.leftToLeft = setLayout.leftToLeft;
            layout.leftToRight = setLayout.leftToRight;
            layout.mApply = setLayout.mApply;
            layout.mBarrierAllowsGoneWidgets = setLayout.mBarrierAllowsGoneWidgets;
            layout.mBarrierDirection = setLayout.mBarrierDirection;
            layout.mBarrierMargin = setLayout.mBarrierMargin;
            layout.mConstraintTag = setLayout.mConstraintTag;
            layout.mHeight = setLayout.mHeight;
            layout.mHelperType = setLayout.mHelperType;
            layout.mIsGuideline = setLayout.mIsGuideline;
            // The int array is assigned by reference, so a later change to the source set's array
            // also shows in this copy until it is serialized.
            layout.mReferenceIds = setLayout.mReferenceIds;
            layout.mReferenceIdString = setLayout.mReferenceIdString;
            layout.mWidth = setLayout.mWidth;
            layout.orientation = setLayout.orientation;
            layout.rightMargin = setLayout.rightMargin;
            layout.rightToLeft = setLayout.rightToLeft;
            layout.rightToRight = setLayout.rightToRight;
            layout.startMargin = setLayout.startMargin;
            layout.startToEnd = setLayout.startToEnd;
            layout.startToStart = setLayout.startToStart;
            layout.topMargin = setLayout.topMargin;
            layout.topToBottom = setLayout.topToBottom;
            layout.topToTop = setLayout.topToTop;
            layout.verticalBias = setLayout.verticalBias;
            layout.verticalChainStyle = setLayout.verticalChainStyle;
            layout.verticalWeight = setLayout.verticalWeight;
            layout.widthDefault = setLayout.widthDefault;
            layout.widthMax = setLayout.widthMax;
            layout.widthMin = setLayout.widthMin;
            layout.widthPercent = setLayout.widthPercent;
            toPut.layout = layout;

            // Motion, property set and transform follow the same pattern: create a holder, copy
            // each field, attach it to toPut.
            ConstraintSet.Motion setMotion = constraint.motion;
            ConstraintSetBase.Motion motion = new ConstraintSetBase.Motion();
            motion.mAnimateRelativeTo = setMotion.mAnimateRelativeTo;
            motion.mApply = setMotion.mApply;
            motion.mDrawPath = setMotion.mDrawPath;
            motion.mMotionStagger = setMotion.mMotionStagger;
            motion.mPathMotionArc = setMotion.mPathMotionArc;
            motion.mPathRotate = setMotion.mPathRotate;
            motion.mTransitionEasing = setMotion.mTransitionEasing;
            toPut.motion = motion;

            ConstraintSet.PropertySet setPropertySet = constraint.propertySet;
            ConstraintSetBase.PropertySet propertySet = new ConstraintSetBase.PropertySet();
            propertySet.alpha = setPropertySet.alpha;
            propertySet.mApply = setPropertySet.mApply;
            propertySet.mProgress = setPropertySet.mProgress;
            propertySet.mVisibilityMode = setPropertySet.mVisibilityMode;
            propertySet.visibility = setPropertySet.visibility;
            toPut.propertySet = propertySet;

            ConstraintSet.Transform setTransform = constraint.transform;
            ConstraintSetBase.Transform transform = new ConstraintSetBase.Transform();
            transform.applyElevation = setTransform.applyElevation;
            transform.elevation = setTransform.elevation;
            transform.mApply = setTransform.mApply;
            transform.rotation = setTransform.rotation;
            transform.rotationX = setTransform.rotationX;
            transform.rotationY = setTransform.rotationY;
            transform.scaleX = setTransform.scaleX;
            transform.scaleY = setTransform.scaleY;
            transform.transformPivotX = setTransform.transformPivotX;
            transform.transformPivotY = setTransform.transformPivotY;
            transform.translationX = setTransform.translationX;
            transform.translationY = setTransform.translationY;
            transform.translationZ = setTransform.translationZ;
            toPut.transform = transform;

            // The int id is autoboxed into the Integer key that toConstraintSet later reuses as
            // the key in the rebuilt set.
            result.mConstraints.put(id, toPut);
        }
        return result;
    }

    /**
     * Rebuilds a new ConstraintSet from this holder's fields, so two calls give two independent
     * sets. mConstraints and the four parts of every entry must be non-null; JSON without
     * "constraints" or without one of the parts leaves a null that makes the copy throw
     * NullPointerException.
     */
    public ConstraintSet toConstraintSet() {
        ConstraintSet constraintSet = new ConstraintSet();
        // The flag is taken over as is; it is the only set-level value besides the constraints
        // map.
        constraintSet.setForceId(mForceId);
        // ConstraintSet keeps its constraints in a private map, so it is filled in directly
        HashMap<Integer, ConstraintSet.Constraint> constraintHashMap =
                (HashMap<Integer, ConstraintSet.Constraint>) ReflectionUtils.getField(constraintSet, "mConstraints");
        for (Map.Entry<Integer, ConstraintSetBase.Constraint> constraintEntry : mConstraints.entrySet()) {
            // The code writes into constraint.layout, motion, propertySet and transform in place,
            // so it relies on a newly created Constraint already holding these four objects.
            ConstraintSet.Constraint constraint = new ConstraintSet.Constraint();

            ConstraintSetBase.Constraint setConstraint = constraintEntry.getValue();

            // This layout copy mirrors the one in fromConstraintSet field for field, and the two
            // lists must stay in step with each other and with ConstraintSetBase.Layout.
            ConstraintSetBase.Layout setLayout = setConstraint.layout;
            ConstraintSet.Layout layout = constraint.layout;
            layout.baselineToBaseline = setLayout.baselineToBaseline;
            layout.bottomMargin = setLayout.bottomMargin;
            layout.bottomToBottom = setLayout.bottomToBottom;
            layout.bottomToTop = setLayout.bottomToTop;
            layout.circleAngle = setLayout.circleAngle;
            layout.circleConstraint = setLayout.circleConstraint;
            layout.circleRadius = setLayout.circleRadius;
            layout.constrainedHeight = setLayout.constrainedHeight;
            layout.constrainedWidth = setLayout.constrainedWidth;
            layout.dimensionRatio = setLayout.dimensionRatio;
            layout.editorAbsoluteX = setLayout.editorAbsoluteX;
            layout.editorAbsoluteY = setLayout.editorAbsoluteY;
            layout.endMargin = setLayout.endMargin;
            layout.endToEnd = setLayout.endToEnd;
            layout.endToStart = setLayout.endToStart;
            layout.goneBottomMargin = setLayout.goneBottomMargin;
            layout.goneEndMargin = setLayout.goneEndMargin;
            layout.goneLeftMargin = setLayout.goneLeftMargin;
            layout.goneRightMargin = setLayout.goneRightMargin;
            layout.goneStartMargin = setLayout.goneStartMargin;
            layout.goneTopMargin = setLayout.goneTopMargin;
            layout.guideBegin = setLayout.guideBegin;
            layout.guideEnd = setLayout.guideEnd;
            layout.guidePercent = setLayout.guidePercent;
            layout.heightDefault = setLayout.heightDefault;
            layout.heightMax = setLayout.heightMax;
            layout.heightMin = setLayout.heightMin;
            layout.heightPercent = setLayout.heightPercent;
            layout.horizontalBias = setLayout.horizontalBias;
            layout.horizontalChainStyle = setLayout.horizontalChainStyle;
            layout.horizontalWeight = setLayout.horizontalWeight;
            layout.leftMargin = setLayout.leftMargin;
            layout.leftToLeft = setLayout.leftToLeft;
            layout.leftToRight = setLayout.leftToRight;
            layout.mApply = setLayout.mApply;
            layout.mBarrierAllowsGoneWidgets = setLayout.mBarrierAllowsGoneWidgets;
            layout.mBarrierDirection = setLayout.mBarrierDirection;
            layout.mBarrierMargin = setLayout.mBarrierMargin;
            layout.mConstraintTag = setLayout.mConstraintTag;
            layout.mHeight = setLayout.mHeight;
            layout.mHelperType = setLayout.mHelperType;
            layout.mIsGuideline = setLayout.mIsGuideline;
            // Assigned by reference, so the rebuilt set and this holder share the same array.
            layout.mReferenceIds = setLayout.mReferenceIds;
            layout.mReferenceIdString = setLayout.mReferenceIdString;
            layout.mWidth = setLayout.mWidth;
            layout.orientation = setLayout.orientation;
            layout.rightMargin = setLayout.rightMargin;
            layout.rightToLeft = setLayout.rightToLeft;
            layout.rightToRight = setLayout.rightToRight;
            layout.startMargin = setLayout.startMargin;
            layout.startToEnd = setLayout.startToEnd;
            layout.startToStart = setLayout.startToStart;
            layout.topMargin = setLayout.topMargin;
            layout.topToBottom = setLayout.topToBottom;
            layout.topToTop = setLayout.topToTop;
            layout.verticalBias = setLayout.verticalBias;
            layout.verticalChainStyle = setLayout.verticalChainStyle;
            layout.verticalWeight = setLayout.verticalWeight;
            layout.widthDefault = setLayout.widthDefault;
            layout.widthMax = setLayout.widthMax;
            layout.widthMin = setLayout.widthMin;
            layout.widthPercent = setLayout.widthPercent;

            // The motion, property-set and transform copies use the same in-place pattern as the
            // layout copy.
            ConstraintSetBase.Motion setMotion = setConstraint.motion;
            ConstraintSet.Motion motion = constraint.motion;
            motion.mAnimateRelativeTo = setMotion.mAnimateRelativeTo;
            motion.mApply = setMotion.mApply;
            motion.mDrawPath = setMotion.mDrawPath;
            motion.mMotionStagger = setMotion.mMotionStagger;
            motion.mPathMotionArc = setMotion.mPathMotionArc;
            motion.mPathRotate = setMotion.mPathRotate;
            motion.mTransitionEasing = setMotion.mTransitionEasing;

            ConstraintSetBase.PropertySet setPropertySet = setConstraint.propertySet;
            ConstraintSet.PropertySet propertySet = constraint.propertySet;
            propertySet.alpha = setPropertySet.alpha;
            propertySet.mApply = setPropertySet.mApply;
            propertySet.mProgress = setPropertySet.mProgress;
            propertySet.mVisibilityMode = setPropertySet.mVisibilityMode;
            propertySet.visibility = setPropertySet.visibility;

            ConstraintSetBase.Transform setTransform = setConstraint.transform;
            ConstraintSet.Transform transform = constraint.transform;
            transform.applyElevation = setTransform.applyElevation;
            transform.elevation = setTransform.elevation;
            transform.mApply = setTransform.mApply;
            transform.rotation = setTransform.rotation;
            transform.rotationX = setTransform.rotationX;
            transform.rotationY = setTransform.rotationY;
            transform.scaleX = setTransform.scaleX;
            transform.scaleY = setTransform.scaleY;
            transform.transformPivotX = setTransform.transformPivotX;
            transform.transformPivotY = setTransform.transformPivotY;
            transform.translationX = setTransform.translationX;
            transform.translationY = setTransform.translationY;
            transform.translationZ = setTransform.translationZ;

            // Written directly into the internal map, under the same Integer id the entry had in
            // mConstraints.
            constraintHashMap.put(constraintEntry.getKey(), constraint);
        }
        return constraintSet;
    }
}
