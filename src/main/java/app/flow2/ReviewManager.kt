package app.flow2

/**
 * The app component as the splash and settings view models receive it; they reach its members
 * through the component itself.
 */
interface ReviewManager
