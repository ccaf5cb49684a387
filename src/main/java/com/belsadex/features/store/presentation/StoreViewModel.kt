/*
 * Drives the store screen. handleViewIsReady loads the account and the premium features into a
 * StateFlow that starts as Loading and then moves to Loaded or Error. The purchase, verification
 * and finish handlers emit one-off events through offerEvent and navigate through the router. A
 * purchase click first requires a non-anonymous account, then either buys through the interactor
 * for store flavors or emits an OfferEvent with a web order address and a finish address chosen by
 * region. userAccount, captured on view ready, is the baseline that finishPurchaseFlowRequested
 * compares against.
 */
package com.belsadex.features.store.presentation

import android.app.Activity
import androidx.lifecycle.viewModelScope
import navigation.Router
import com.belsadex.features.base.viewmodel.BaseViewModel
import com.belsadex.features.store.presentation.StoreViewState.Error
import com.belsadex.features.store.presentation.StoreViewState.Loaded
import com.belsadex.features.store.presentation.StoreViewState.Loading
import com.belsadex.utils.FlavorBuildTypes
import com.belsadex.utils.FlavorBuildTypes.AMAZON
import com.belsadex.utils.FlavorBuildTypes.AMAZON_TEST
import com.belsadex.utils.FlavorBuildTypes.HUAWEI
import com.belsadex.utils.FlavorBuildTypes.HUAWEI_TEST
import com.belsadex.utils.FlavorBuildTypes.PLAY_MARKET
import com.belsadex.utils.FlavorBuildTypes.PLAY_MARKET_TEST
import webaccess.WebAccessUrlHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import storeinteractor.StoreInteractor
import header.HeaderData
import events.DismissVerificationFailure
import events.OfferEvent
import events.PurchaseCancelled
import events.PurchaseSucceeded
import events.ShowError
import logging.logError
import extensions.getValue
import extensions.setValue
import java.util.Locale

/**
 * View model for the store screen.
 */
class StoreViewModel(
  private val interactor: StoreInteractor,
  private val router: Router,
) : BaseViewModel() {

  private val mutableStateFlow = MutableStateFlow<StoreViewState>(Loading)

  /**
   * Observable flow of view's state changes.
   */
  val stateFlow: StateFlow<StoreViewState>
    get() = mutableStateFlow.asStateFlow()

  /**
   * Because state delegates to the flow, each assignment to it publishes a new value to stateFlow
   * collectors.
   */
  private var state by mutableStateFlow
  var userAccount: HeaderData? = null

  fun handleViewIsReady(activity: Activity) {
    viewModelScope.launch {
      userAccount = interactor.loadAccount()
      // Loading is set inside runCatching before the features call, so collectors see Loading and
      // then the fold result; a thrown load is logged, reported as ShowError and stored as Error.
      state = runCatching {
        state = Loading
        interactor.loadPremiumFeatures(activity)
      }
        .onFailure {
          it.logError()
          offerEvent(ShowError)
        }
        .fold(
          onSuccess = { Loaded(features = it, isAuthorized = true) },
          onFailure = { Error(error = it) },
        )
    }
  }

  fun handleBackPressed() {
    router.navigateBack()
  }

  fun handleStartAfterSuccessPressed() {
    router.openMain()
  }

  fun handlePurchaseButtonClick(
    subscriptionId: String,
    activity: Activity,
  ) {
    viewModelScope.launch {
      val account = interactor.loadAccount()
      // A null or anonymous account is sent to authentication, and no purchase starts.
      if (account == null || account.isAnonymous) {
        router.showAuth(returnToParent = null)
        return@launch
      }
      when (FlavorBuildTypes.current()) {
        PLAY_MARKET,
        PLAY_MARKET_TEST,
        AMAZON,
        AMAZON_TEST,
        HUAWEI,
        HUAWEI_TEST,
        -> runCatching { interactor.purchase(activity, subscriptionId) }
          .onSuccess { offerEvent(if (it) PurchaseSucceeded else PurchaseCancelled) }
          .onFailure {
            it.logError()
            offerEvent(ShowError)
          }

        else -> {
          val region = interactor.fetchRegion()
          // A null region, or a code that lowercases to neither literal, falls through to the else
          // address pair in both whens below.
          val isSaRegion = region?.code()?.lowercase(Locale.getDefault()) == "sa"
          val isRuRegion = region?.code()?.lowercase(Locale.getDefault()) == "ru"
          offerEvent(
            OfferEvent(
              url = when {
                isSaRegion -> "https://shop-east.example/%s/order?email=%s&access=%s"
                isRuRegion -> "https://shop-north.example/order?email=%s&access=%s"
                else -> "https://shop-main.example/%s/order?email=%s&access=%s"
              },
              finishUrl = when {
                isSaRegion -> "https://shop-east.example/payment/success"
                isRuRegion -> "https://shop-north.example/payment/success"
                else -> "https://shop-main.example/payment/success"
              },
              accountEmail = account.email,
              accountPassword = WebAccessUrlHelper.getWebAccessUrlParam(subscriptionId),
            ),
          )
        }
      }
    }
  }

  fun handleVerificationFailureDialogCancel() {
    offerEvent(DismissVerificationFailure)
  }

  fun handleVerificationFailureDialogConfirm() {
    viewModelScope.launch {
      // isAuthorized is cleared while the verification observer runs and is set back inside its
      // callback before the outcome event is offered.
      state = state.copy(isAuthorized = false)
      interactor.observeVerification {
        state = state.copy(isAuthorized = true)
        if (it) {
          offerEvent(PurchaseSucceeded)
        } else {
          offerEvent(PurchaseCancelled)
        }
      }
    }
  }

  fun finishPurchaseFlowRequested() {
    viewModelScope.launch {
      val account = interactor.fetchAccount()
      // The check is true only when the captured account was explicitly non-premium and the fresh
      // one is premium, so a null userAccount never emits. For example, a captured isPremium of
      // false and a fetched isPremium of true give PurchaseSucceeded.
      val isAccountValid = userAccount?.isPremium == false
        && account.isPremium
      if (isAccountValid) {
        offerEvent(PurchaseSucceeded)
      }
    }
  }
}
