package app.config.sync

import kotlinx.coroutines.Dispatchers

class LinkImporter(
    private var link: String,
    private val viewModel: SettingsViewModel
) {

    suspend fun import() {

        val remote =
            viewModel.configParser

        when {

            link
                .startsWith(
                    "vless://"
                ) -> {
                val profile =
                    remote
                        .parseRemark(
                            link
                        )
                        ?: return

                viewModel.saveVless(
                    profile
                )
            }

            link
                .startsWith(
                    "conf://"
                ) -> {
                val profile =
                    remote
                        .parseConfLink(
                            link
                        )
                        ?: return

                viewModel.saveVless(
                    profile
                )
            }

            link
                .startsWith(
                    "ssconf://"
                ) -> {
                // The fetch is launched rather than awaited, so import returns before the download
                // finishes, and download errors go through the fetcher's own handleError call.
                viewModel.launch(
                    Dispatchers.IO
                ) {
                    SubscriptionFetcher(
                        link = link,
                        viewModel = viewModel
                    ).fetch()
                }
            }
        }
    }
}
