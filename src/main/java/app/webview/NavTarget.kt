package app.webview

/**
 * Where the sign-in flow goes after a successful sign-in; travels as the enum-typed
 * success_signin_direction argument of sign_in_screen_route/{dest}/{email}.
 */
enum class NavTarget {
    Home,
    Subscription,
    Settings,
}
