package transform

/** Something a transform (an offset delta and a scale) is applied to, as AppComposeUtils.applyTransform takes it. */
interface TransformTarget
