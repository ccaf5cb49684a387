package app.config.sync

import app.remote.loadText

class SubscriptionFetcher(
    private var link: String,
    private val viewModel: SettingsViewModel
) {

    suspend fun fetch() {
        val link =
            link.replace(
                "ssconf://",
                "https://"
            )

        // A failed download is passed to handleError and ends the fetch with nothing saved.
        val subscriptionContent =
            loadText(
                link
            ).getOrElse { error ->
                viewModel.handleError(error)
                return
            }

        // The whole response body goes to parseRemark, and a null result ends the fetch silently.
        val profile =
            viewModel
                .configParser
                .parseRemark(
                    subscriptionContent
                )
                ?: return

        when {
            profile.config.startsWith(
                "vless://"
            ) -> {
                viewModel.saveVless(
                    profile
                )
            }

            profile.config.startsWith(
                "ss://"
            ) -> {

                // Evaluates to false when the state holds no value or no configs, because the
                // null-safe chain yields null and null == true is false.
                val hasVlessConfig =
                    viewModel
                        .stateFlow
                        .value
                        .value
                        ?.configs
                        ?.any { config ->
                            config.config
                                .startsWith(
                                    "vless://"
                                )
                        } == true

                // The popup flag is written for every ss profile, so a later ss import with no
                // vless configs present sets it back to false.
                viewModel
                    .dispatch { state ->
                        state.copy(
                            showNotSupportingProtocolPopup = hasVlessConfig
                        )
                    }

                // The ss profile is saved only when no vless entry exists; otherwise showing the
                // popup is the only effect.
                if (!hasVlessConfig) {
                    viewModel
                        .configParser
                        .saveProfile(
                            profile
                        )

                    viewModel.refresh()
                }
            }

            else -> {
                viewModel.configParser.saveProfile(
                    profile
                )
                viewModel.refresh()
            }
        }
    }
}
