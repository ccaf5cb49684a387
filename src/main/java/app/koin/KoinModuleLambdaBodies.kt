@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin

import androidx.savedstate.serialization.SavedStateConfig_androidKt
import app.signup.SignInState
import net.jalvovia.HttpClient
import net.jalvovia.HttpPipelineStage
import net.jalvovia.attributes.HttpAttributes
import net.jalvovia.plugins.ProtocolType
import net.jalvovia.plugins.SectionTitle
import net.jalvovia.phases.PipelinePhases
import stream.StreamWriter

/**
 * The cases of [KoinModuleLambda] that no module declaration runs, moved here unchanged under their
 * numbers: the sign-in state changes (7 to 10), the saved-state config (19), the HTTP client's
 * pipeline stage (21) and case 22.
 */
class KoinModuleLambdaBodies(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Each case casts the argument to its own type. Passing a value of another type throws
        // ClassCastException rather than returning null.
        return when (caseIndex) {
            7 -> invoke7(value as SignInState)
            8 -> invoke8(value as SignInState)
            9 -> invoke9(value as SignInState)
            10 -> invoke10(value as SignInState)
            19 -> invoke19(value as List<*>)
            21 -> invoke21(value as HttpClient)
            22 -> invoke22(value as StreamWriter)
            else -> throw IllegalArgumentException("KoinModuleLambda case $caseIndex is not in KoinModuleLambdaBodies")
        }
    }

    // idx:7
    private fun invoke7(state: SignInState): Any? {
        return state.copy(showError = false)
    }

    // idx:8
    private fun invoke8(state: SignInState): Any? {
        return state.copy(isLoading = false)
    }

    // idx:9
    private fun invoke9(state: SignInState): Any? {
        return state.copy(isLoading = true)
    }

    // idx:10
    private fun invoke10(state: SignInState): Any? {
        return state.copy(isLoading = true)
    }

    // idx:19
    private fun invoke19(list: List<*>): Any? {
        return SavedStateConfig_androidKt.a(list)
    }

    // idx:21
    private fun invoke21(client: HttpClient): Any? {
        val hook = SectionTitle.logger
        val step = HttpPipelineStage(3, 1, null)
        // The stage runs in the Before phase of every request sent through this client.
        client.requestPipeline.intercept(PipelinePhases.Before, step)
        val proto = ProtocolType(client, null)
        val attrs = client.attributes
        val key = HttpAttributes.PluginKey
        // Both puts use the same PluginKey, so the value stored last is the one later reads see.
        attrs.put(key, proto)
        val awaitStep = HttpPipelineStage(3, 2, null)
        attrs.put(key, awaitStep)
        return Unit
    }

    // idx:22
    private fun invoke22(writer: StreamWriter): Any? {
        return Unit
    }
}
