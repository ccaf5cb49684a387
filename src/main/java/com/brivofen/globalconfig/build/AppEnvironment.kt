package com.brivofen.globalconfig.build

/**
 * The backend the app talks to: the "Dev" pre-production servers, production, or a custom one
 * set in the debug panel.
 */
enum class AppEnvironment {
    PRE_PROD, PROD, CUSTOM;

    companion object {
        /**
         * The environment named by a build type ("prod", "pre_prod", "custom", in any case);
         * any other build type, such as "debug", talks to pre-production.
         */
        fun fromName(name: String): AppEnvironment =
            entries.firstOrNull { it.name.replace("_", "").equals(name.replace("_", ""), ignoreCase = true) } ?: PRE_PROD
    }
}
