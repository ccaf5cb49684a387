/*
 * Renders the FAQ and contact screen with Jetpack Compose. The navigation-level FaqScreen gets a
 * FaqViewModel from Koin, reads its state through NavHostHelper.Host and turns that state into
 * plain parameters. Every user action goes back to the host's eventHandler as an event object,
 * except the all-instructions button, which calls the view model directly. FaqScreenContainer only
 * adds a background box around the stateless FaqScreen overload, which lays out the expandable
 * question list, the social buttons and the message form. That layout keeps only local UI state
 * (open answers, scroll position, message focus), while field texts and error flags come back from
 * the view model on each recomposition.
 */
package app.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavHostController
import app.R
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.drawing.Overlay
import app.ui.drawing.rememberListScrollState
import app.ui.drawing.scrollWithState
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomMenuButtonBasic
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.ErrorState
import ui.inputcontrols.OutlineButtonStyle

/**
 * Entry point bound to the navigation graph; the stateless overload below shares its name but
 * takes plain values, and Kotlin picks between the two by parameter list.
 */
@Composable
internal fun FaqScreen(navController: NavHostController) {
	// The state's fields and the view model's events are handed to the container one by one.
	val viewModel = koinViewModel<FaqViewModel>()
	// Host supplies the current state and the event sink to the lambda. When state.value() is
	// null, a default State() is drawn, so the screen never waits for a first emission. Null
	// entries in questions are dropped before the list reaches the layout.
	NavHostHelper.Host(navController, viewModel = viewModel, content = { state, eventHandler ->
		val uiState = state.value() ?: State()
		FaqScreenContainer(
			questions = uiState.questions.filterNotNull().toImmutableList(),
			urls = uiState.availableSocialNetworks,
			name = uiState.name,
			isEmailFormatError = uiState.highlightInputFieldEmail,
			email = uiState.email,
			isMessageFormatError = uiState.highlightInputFieldMessage,
			message = uiState.message,
			onBackClick = { eventHandler(BackClick) },
			onLinkClick = { eventHandler(SocialNetworkClick(it)) },
			onAllInstructionsClick = { viewModel.openAllInstructions() },
			onOpenUrl = { eventHandler(OpenUrl(it)) },
			onNameChange = { eventHandler(UpdateName(it)) },
			onEmailChange = { eventHandler(UpdateEmail(it)) },
			onMessageChange = { eventHandler(UpdateMessage(it)) },
			onSendClick = { eventHandler(SendClick) },
			onEmailClick = { eventHandler(OpenEmail(it)) }
		)
		// The sheet that follows a question the backend took: its button opens settings, closing
		// it stays on the FAQ.
		MessageBoxSheet(
			visible = uiState.successSendSheetVisibility,
			title = stringResource(R.string.faq_success_send_title),
			description = stringResource(R.string.faq_success_send_description),
			primaryAction = MessageBoxButton(testId = "id_faq_success_button_settings", titleRes = R.string.settings, action = { eventHandler(SettingsClick) }),
			secondaryAction = null,
			onClose = { eventHandler(ResetClick) },
		)
	})
}

/**
 * Wraps the stateless screen in a full-width box painted with the screen background and centres
 * it; every argument is passed through unchanged.
 */
@Composable
internal fun FaqScreenContainer(
	questions: ImmutableList<Question>,
	urls: ImmutableList<UrlResource>,
	name: String,
	isEmailFormatError: Boolean,
	email: String,
	isMessageFormatError: Boolean,
	message: String,
	onBackClick: () -> Unit,
	onLinkClick: (String) -> Unit,
	onAllInstructionsClick: () -> Unit,
	onOpenUrl: (String) -> Unit,
	onNameChange: (String) -> Unit,
	onEmailChange: (String) -> Unit,
	onMessageChange: (String) -> Unit,
	onSendClick: () -> Unit,
	onEmailClick: (String) -> Unit
) {
	Box(
		modifier = Modifier.Companion
			.background(color = colorResource(id = R.color.controlForegroundColorState))
			.fillMaxWidth(),
		contentAlignment = Alignment.Companion.Center
	) {
		FaqScreen(
			questions = questions,
			urls = urls,
			name = name,
			isEmailFormatError = isEmailFormatError,
			email = email,
			isMessageFormatError = isMessageFormatError,
			message = message,
			onBackClick = onBackClick,
			onLinkClick = onLinkClick,
			onAllInstructionsClick = onAllInstructionsClick,
			onOpenUrl = onOpenUrl,
			onNameChange = onNameChange,
			onEmailChange = onEmailChange,
			onMessageChange = onMessageChange,
			onSendClick = onSendClick,
			onEmailClick = onEmailClick
		)
	}
}

/**
 * Stateless layout of the whole screen. It draws only from its parameters plus local UI state, so
 * it can be previewed or tested without a view model. Each edit goes out through its callback and
 * only shows once the caller passes the new value back.
 */
@Composable
internal fun FaqScreen(
	questions: ImmutableList<Question>,
	urls: ImmutableList<UrlResource>,
	name: String,
	isEmailFormatError: Boolean,
	email: String,
	isMessageFormatError: Boolean,
	message: String,
	onBackClick: () -> Unit,
	onLinkClick: (String) -> Unit,
	onAllInstructionsClick: () -> Unit,
	onOpenUrl: (String) -> Unit,
	onNameChange: (String) -> Unit,
	onEmailChange: (String) -> Unit,
	onMessageChange: (String) -> Unit,
	onSendClick: () -> Unit,
	onEmailClick: (String) -> Unit
) {
	// Padding for the system bars keeps the navigation bar below the status bar and the content
	// above the bottom system bar.
	Column(
		modifier = Modifier.Companion
			.fillMaxSize()
			.background(
				color = colorResource(id = R.color.controlForegroundColorState)
			)
			.windowInsetsPadding(WindowInsets.systemBars),
		horizontalAlignment = Alignment.Companion.Start,
		verticalArrangement = Arrangement.Top
	) {
		// The back arrow forwards to onBackClick, and the bar uses the same background colour as
		// the screen so they read as one surface.
		NavigationBar(
			item = WithTitleRes(
				testId = "id_faq_toolbar_title",
				titleRes = R.string.faq_title_text
			),
			icon = NavigationIcon(
				testId = "id_faq_toolbar_back",
				resource = R.drawable.chevron_left,
				color = R.color.controlTextColor,
				action = { onBackClick() }
			),
			backgroundColorRes = R.color.controlForegroundColorState
		)
		// This scroll state is shared by the scrolling column and by the Overlay drawn over it,
		// which reads the same state.
		val scrollState = rememberListScrollState()
		// Holds whether the message field has focus; only the message field's onFocusChanged
		// writes it.
		val focus = remember { mutableStateOf(false) }
		// weight(1f) gives this box all the height left under the navigation bar. imePadding
		// shrinks it while the keyboard is open, so the form fields can still be scrolled into
		// view above the keyboard.
		Box(
			modifier = Modifier.Companion
				.fillMaxWidth()
				.weight(1f)
				.imePadding(),
			contentAlignment = Alignment.Companion.TopStart
		) {
			// animateContentSize smooths the column's height when an answer opens or closes. The
			// horizontal padding is applied before scrolling, so it stays fixed while the content
			// moves.
			Column(
				modifier = Modifier.Companion
					.fillMaxSize()
					.animateContentSize()
					.padding(horizontal = Dimens.horizontalPadding)
					.scrollWithState(scrollState)
					.setSemanticsTag("id_faq_scroll"),
				horizontalAlignment = Alignment.Companion.Start,
				verticalArrangement = Arrangement.Top
			) {
				Spacer(modifier = Modifier.Companion.height(height = Dimens.spacing))
				// Everything below, including the social buttons and the message form, is drawn
				// only when at least one question is present; with an empty list the scroll area
				// shows just the top spacer.
				if (questions.isNotEmpty()) {
					Column(
						modifier = Modifier.Companion
							.fillMaxWidth()
							.clip(shape = RoundedCornerShape(size = Dimens.spacing))
							.background(
								color = colorResource(id = R.color.controlTintedFillColorDefault)
							),
						horizontalAlignment = Alignment.Companion.Start,
						verticalArrangement = Arrangement.Top
					) {
						// remember inside forEach is tied to call position, so each row's open
						// flag belongs to its index in the list. If questions are reordered or
						// removed, an open state stays with the row at that index, not with the
						// question it was opened for.
						questions.forEach { question ->
							val expandedState = remember { mutableStateOf(false) }
							// Rotation for the chevron is 0 degrees while closed and -180 while
							// open, animated linearly over 300 ms, so the arrow turns back the way
							// it came when the row closes.
							val angle: Float by animateFloatAsState(
								targetValue = if (expandedState.value) -180f else 0f,
								animationSpec = tween(
									durationMillis = 300,
									easing = LinearEasing
								), label = ""
							)
							Column(
								modifier = Modifier.Companion
									.setSemanticsTag("id_faq_item_layout")
									.animateContentSize(),
								horizontalAlignment = Alignment.Companion.Start,
								verticalArrangement = Arrangement.Top
							) {
								// question.question and question.answer are string resource ids,
								// resolved for the current locale on each composition.
								val answerName: String = stringResource(id = question.question)
								// Tapping the title flips only this row's flag. The chevron turns
								// through graphicsLayer, which changes drawing without a new
								// layout pass.
								CustomMenuButtonBasic.menuButton(
									modifier = Modifier.Companion
										.setSemanticsTag("id_faq_item_title"),
									text = answerName,
									trailingIcon = {
										Icon(
											painter = painterResource(id = R.drawable.expand_more),
											contentDescription = "Expand more content",
											tint = colorResource(id = R.color.controlTextColor),
											modifier = Modifier.Companion.graphicsLayer(rotationZ = angle)
										)
									},
									onClick = { expandedState.value = !expandedState.value }
								)
								// The answer fades in and out over 100 ms while the row's
								// animateContentSize grows or shrinks around it.
								AnimatedVisibility(
									visible = expandedState.value,
									enter = fadeIn(animationSpec = tween(durationMillis = 100)),
									exit = fadeOut(animationSpec = tween(durationMillis = 100)),
								) {
									// Links in the answer open either a mail client or a web page
									val answer: AnnotatedString = AnnotatedString.fromHtml(
										htmlString = stringResource(id = question.answer),
										linkStyles = TextLinkStyles(
											style = SpanStyle(
												color = Color.Companion.Blue,
												textDecoration = TextDecoration.Underline
											)
										),
										linkInteractionListener = { link ->
											if (link is LinkAnnotation.Url) {
												// For an href of mailto:abc, onEmailClick receives
												// abc with the scheme removed; any other URL goes
												// unchanged to onLinkClick.
												if (link.url.startsWith("mailto:")) {
													onEmailClick(link.url.removePrefix("mailto:"))
												} else {
													onLinkClick(link.url)
												}
											}
										}
									)
									// Justified answer text, inset from the card edges by
									// Dimens.spacing.
									Text(
										text = answer,
										modifier = Modifier.Companion
											.setSemanticsTag("id_faq_answer_text")
											.padding(horizontal = Dimens.spacing),
										color = colorResource(id = R.color.controlTextColor),
										textAlign = TextAlign.Companion.Justify,
										style = AppTypography.smallDisplayRegularTextStyle
									)
								}
							}
							// A divider follows every answer row, the last one included. It uses
							// the screen's background colour, so on the tinted card it reads as a
							// thin gap.
							HorizontalDivider(
								modifier = Modifier.Companion.fillMaxWidth(),
								color = colorResource(id = R.color.controlForegroundColorState),
							)
						}
					}
					// More-help block: a heading, the all-instructions button and a row of social
					// buttons.
					Column(
						modifier = Modifier.Companion
							.padding(vertical = Dimens.spacing),
						horizontalAlignment = Alignment.Companion.CenterHorizontally,
						verticalArrangement = Arrangement.Top
					) {
						Text(
							text = stringResource(id = R.string.faq_need_more_text),
							modifier = Modifier.Companion
								.setSemanticsTag("id_faq_need_more_info"),
							color = colorResource(id = R.color.controlTitleColor),
							style = AppTypography.mediumSubtitleSemiBoldTextStyle
						)
						Spacer(modifier = Modifier.Companion.height(height = Dimens.smallSpacing))
						CustomButton(
							modifier = Modifier.Companion.fillMaxWidth(),
							colors = ButtonStyle,
							text = stringResource(R.string.style_all_instructions),
							tag = "id_faq_all_instructions_button",
							onClick = onAllInstructionsClick
						)
						Spacer(modifier = Modifier.Companion.height(height = Dimens.spacing))
						Row(
							modifier = Modifier.Companion
								.fillMaxWidth(),
							horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
							verticalAlignment = Alignment.Companion.Top
						) {
							// Each network uses the first matching entry in urls, and the buttons
							// appear in the order YouTube, Facebook, Telegram whatever the list
							// order. Every present button has weight 1, so two buttons split the
							// row in halves and three in thirds; a missing type adds nothing.
							urls.find { url -> url is YouTubeUrl }?.also { url ->
								val link: String = stringResource(id = url.getUrlRes())
								CustomButton(
									modifier = Modifier.Companion.weight(1f),
									text = stringResource(R.string.banking_style_youtube),
									iconRes = R.drawable.youtube,
									tag = "id_faq_youtube_button",
									colors = OutlineButtonStyle,
									onClick = { onOpenUrl(link) }
								)
							}
							urls.find { url -> url is FacebookUrl }?.also { url ->
								val link: String = stringResource(id = url.getUrlRes())
								CustomButton(
									modifier = Modifier.Companion.weight(1f),
									text = stringResource(R.string.banking_style_facebook),
									iconRes = R.drawable.facebook,
									tag = "id_faq_facebook_button",
									colors = OutlineButtonStyle,
									onClick = { onOpenUrl(link) }
								)
							}
							urls.find { url -> url is TelegramUrl }?.also { url ->
								val link: String = stringResource(id = url.getUrlRes())
								CustomButton(
									modifier = Modifier.Companion.weight(1f),
									text = stringResource(R.string.banking_style_telegram),
									iconRes = R.drawable.telegram,
									tag = "id_faq_telegram_button",
									colors = OutlineButtonStyle,
									onClick = { onOpenUrl(link) }
								)
							}
						}
					}
					// Contact card holding the name, email and message fields and a send button,
					// on the same tinted rounded background as the question list.
					Column(
						modifier = Modifier.Companion
							.fillMaxWidth()
							.clip(shape = RoundedCornerShape(size = Dimens.spacing))
							.background(
								color = colorResource(id = R.color.controlTintedFillColorDefault)
							)
							.padding(horizontal = Dimens.horizontalPadding),
						horizontalAlignment = Alignment.Companion.CenterHorizontally,
						verticalArrangement = Arrangement.Top
					) {
						Spacer(modifier = Modifier.Companion.height(Dimens.spacing))
						Text(
							text = stringResource(R.string.faq_still_have_text),
							modifier = Modifier.Companion
								.setSemanticsTag("id_faq_still_have_questions"),
							color = colorResource(R.color.controlTitleColor),
							style = AppTypography.smallDisplaySemiBoldTextStyle
						)
						Spacer(modifier = Modifier.Companion.height(Dimens.mediumSpacing))
						Text(
							text = stringResource(R.string.faq_subtitle_text),
							modifier = Modifier.Companion
								.setSemanticsTag("id_faq_email_us_hint"),
							color = colorResource(R.color.controlTextColorSecondary),
							style = AppTypography.smallDisplayRegularTextStyle
						)
						Spacer(modifier = Modifier.Companion.height(height = Dimens.smallSpacing))
						// The name field is a single line and has no error state.
						CustomTextField(
							modifier = Modifier.Companion
								.setSemanticsTag("id_faq_name_et"),
							value = name,
							hint = stringResource(R.string.placeholder_name_text),
							maxLines = 1,
							style = AppTypography.smallHeadlineRegularTextStyle.copy(color = colorResource(R.color.controlInputTextColor)),
							onValueChange = { onNameChange(it) }
						)
						Spacer(modifier = Modifier.Companion.height(Dimens.spacing))
						// The invalid-email error shows only when the state flags it; this layout
						// does not check the address format itself.
						CustomTextField(
							modifier = Modifier.Companion
								.setSemanticsTag("id_faq_email_et"),
							value = email,
							hint = stringResource(R.string.placeholder_email_text),
							maxLines = 1,
							style = AppTypography.smallHeadlineRegularTextStyle.copy(color = colorResource(R.color.controlInputTextColor)),
							icon = if (isEmailFormatError) ErrorState(R.string.common_error_invalid_email) else DefaultTextFieldStyle,
							onValueChange = { onEmailChange(it) }
						)
						Spacer(modifier = Modifier.Companion.height(Dimens.spacing))
						// The message field is limited to three visible lines and shows the
						// too-long error when flagged. Its focus changes feed the focus flag kept
						// for this layout.
						CustomTextField(
							modifier = Modifier.Companion
								.onFocusChanged { focus.value = it.isFocused }
								.setSemanticsTag("id_faq_message_et"),
							value = message,
							hint = stringResource(R.string.placeholder_message_text),
							maxLines = 3,
							style = AppTypography.smallHeadlineRegularTextStyle.copy(color = colorResource(R.color.controlInputTextColor)),
							icon = if (isMessageFormatError) ErrorState(R.string.common_error_message_too_long) else DefaultTextFieldStyle,
							onValueChange = { onMessageChange(it) }
						)
						Spacer(modifier = Modifier.Companion.height(Dimens.spacing))
						// Recomputed only when name, email or message changes. Send is enabled
						// only when all three contain a non-whitespace character, so a name of "
						// " keeps it disabled even with a filled email and message. Error flags
						// from the state do not disable it.
						val enabled = remember(
							name,
							email,
							message
						) {
							name.isNotBlank() &&
									email.isNotBlank() &&
									message.isNotBlank()
						}
						// The send tap carries no field values; the texts have already gone out
						// through the change events.
						CustomButton(
							modifier = Modifier.Companion.fillMaxWidth(),
							text = stringResource(R.string.principal_send_text),
							onClick = { onSendClick() },
							tag = "id_faq_send_button",
							enabled = enabled,
						)
						// Bottom spacing is added inside the card and again after it, so the card
						// ends clear of the scroll area's lower edge.
						Spacer(modifier = Modifier.Companion.height(Dimens.bottomSpacing))
					}
					Spacer(modifier = Modifier.Companion.height(height = Dimens.bottomSpacing))
				}
			}
			// The Overlay sits at the box's right centre, above the scrolling column, and follows
			// the same scroll state.
			Overlay(
				state = scrollState,
				modifier = Modifier.Companion.align(alignment = Alignment.Companion.CenterEnd)
			)
		}
	}
}
