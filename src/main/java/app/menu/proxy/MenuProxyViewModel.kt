/*
 * Holds two flags for the menu tab, one for the rate sheet and one for the thank-you sheet. It
 * flips them with mapState or navigates in answer to each MenuProxyEvent. Both link events store
 * the current time zone on the IO dispatcher and call the ad manager only when that zone is not
 * marked as a pool zone.
 */
package app.menu.proxy

import android.content.Intent
import android.net.Uri
import advertising.AdManager
import app.geolocation.GeolocationRepository
import app.notifications.NotificationHelper
import app.viewmodel.state.ContentState
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.PushWithArgumentCommand
import app.viewmodel.main.ToIntentCommand
import kotlinx.coroutines.Dispatchers

/**
 * Both flags start false, so no sheet shows until an event sets one.
 */
class MenuProxyViewModel(
    val adManager: AdManager,
    val proxyRepository: GeolocationRepository,
    val notificationHelper: NotificationHelper,
  ) : BaseViewModel<State, MenuProxyEvent>(ContentState(State(false, false))) {
    override fun handleEvent(event: MenuProxyEvent) {
      when (event) {
        is MenuProxyEvent.RateClick -> {
          // The coroutine runs apart from the lines below, so the sheet hides and the rate screen
          // opens without waiting. A null zone counts as non-pool.
          launch(Dispatchers.IO) {
            val timezone = proxyRepository.storeCurrentTimeZone()
            if (timezone?.isPoolTimeZone != true) {
              adManager.ensureLoaded()
            }
          }
          mapState { copy(isMenuVisible = false) }
          navigate(PushWithArgumentCommand("rate_screen_route", Pair("hide_questions_key", true)))
        }

        is MenuProxyEvent.ShowDialog -> {
          mapState { copy(isDialogVisible = true) }
        }

        is MenuProxyEvent.HideMenu -> {
          mapState { copy(isMenuVisible = false) }
        }

        is MenuProxyEvent.ShowMenu -> {
          mapState { copy(isMenuVisible = true) }
        }

        is MenuProxyEvent.AboutEvent -> {
          navigate(PushWithArgumentCommand("about_screen_route", Pair("about_us_key", true)))
        }

        is MenuProxyEvent.OpenLinkClick -> {
          launch(Dispatchers.IO) {
            val timezone = proxyRepository.storeCurrentTimeZone()
            // clearState and getUrl run in every case, after any awaitReady.
            if (timezone?.isPoolTimeZone != true) {
              adManager.awaitReady()
            }
            adManager.clearState()
            val url = adManager.getUrl()
            // Only when the helper returns false is an ACTION_VIEW intent built from the same URL.
            val isHandled = notificationHelper.openUrl(url)
            if (!isHandled) {
              try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                navigate(ToIntentCommand(intent))
              } catch (e: Throwable) {
                // Failures to open the link are ignored
              }
            }
          }
        }

        is MenuProxyEvent.DismissEvent -> {
          mapState { copy(isDialogVisible = false) }
        }
      }
    }
  }

  sealed class MenuProxyEvent {
    data object HideMenu : MenuProxyEvent()

    data object ShowMenu : MenuProxyEvent()

    data object RateClick : MenuProxyEvent()

    data object ShowDialog : MenuProxyEvent()

    data object OpenLinkClick : MenuProxyEvent()

    data object AboutEvent : MenuProxyEvent()

    data object DismissEvent : MenuProxyEvent()
  }
