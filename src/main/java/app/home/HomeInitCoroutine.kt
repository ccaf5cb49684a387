/*
 * Fetches purchase products; start returns once fetchProducts completes.
 */
package app.home

class HomeInitCoroutine(
    private val viewModel: HomeViewModel
) {

    suspend fun start() {
        viewModel.purchaseRepo.fetchProducts()
    }
}
