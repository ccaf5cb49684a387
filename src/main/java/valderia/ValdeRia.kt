/*
 * Keeps in-memory ad load and show counters and logs them as a text table after each event.
 * recordLoaded and recordShown key rows by type name plus the first four characters of the ad key.
 * Each update goes through metricsState, and printReport then reads the current snapshot. It
 * groups rows by type name, adds a total line and frames the table with a border sized to the
 * longest line.
 */
package valderia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel

object ValdeRia {

    /**
     * Every change replaces the whole map with a new copy, so a snapshot that has already been
     * read does not change afterwards.
     */
    val metricsState = MutableStateFlow(AdvertMetricState(emptyMap()))

    /**
     * Выводит отчёт по рекламным метрикам в виде ASCII-таблицы в лог.
     * Строки сгруппированы по типу рекламы, в конце — итоговая строка.
     */
    fun printReport(title: String) {
        // Each row's rate is shown over loaded, rounded to a whole percent: loaded 7 and shown 6
        // give 85.7, printed as 86%. A row with no loads prints 0% even if it has shows.
        val rows = metricsState.value.metrics.values
            .sortedWith(compareBy({ it.type }, { it.key }))
            .map { row ->
                AdRateRow(
                    type = row.type.name,
                    key = row.key,
                    loaded = row.loaded,
                    shown = row.shown,
                    rate = if (row.loaded > 0) {
                        "%.0f%%".format(100.0 * row.shown / row.loaded)
                    } else "0%"
                )
            }

        // An empty map logs a short placeholder box and returns before any table is built.
        if (rows.isEmpty()) {
            AdLogger.log(
                LogCategory.STATISTICS,
                null,
                message = "┌──── $title ────\n" +
                        "│ (no data)\n" +
                        "└────────────────",
                logLevel = LogLevel.Major
            )
            return
        }

        val out = if (rows.isEmpty()) {
            val border = "+" + "-".repeat(11)
            listOf(border, "| (no data)", border).joinToString("\n")
        } else {
            // Группируем строки по типу рекламы
            val byType = rows.groupBy { it.type }

            // Groups are keyed by the type's name string, so sections appear in alphabetical order
            // of the name, not in AdType declaration order.
            val sortedByType = byType.toSortedMap()

            val lines = mutableListOf<String>()


            // Each group prints its type name, then one indented line per key, then a blank
            // separator line.
            for ((type, items) in sortedByType) {
                lines += type
                items.sortedBy { it.key }.forEach { i ->
                    lines += "  - key=${i.key} | loaded=${i.loaded} | shown=${i.shown} | rate=${i.rate}"
                }
                lines += ""
            }


            // Drops the last group's trailing blank line so that TOTAL follows the final key line
            // directly.
            if (lines.isNotEmpty() && lines.last().isEmpty()) {
                lines.removeLast()
            }


            val totalLoaded = rows.sumOf { it.loaded }
            val totalShown = rows.sumOf { it.shown }
            // The total rate uses the summed counts, not an average of the row rates: rows 1/2 and
            // 9/10 give 10/12, printed as 83%.
            val totalRate = if (totalLoaded > 0) {
                "%.0f%%".format(100.0 * totalShown / totalLoaded)
            } else "0%"
            lines += "TOTAL: loaded=$totalLoaded | shown=$totalShown | rate=$totalRate"

            // Собираем тело таблицы и ASCII-рамку по самой длинной строке
            val fullTxt = lines.joinToString("\n") { "| $it" }

            // Adds 2 for the "| " prefix that each body line gets; a longest line of 40 characters
            // yields a border of + and 42 dashes.
            val width = lines.maxOf { it.length } + 2
            val border = "+" + "-".repeat(width)

            listOf(border, fullTxt, border).joinToString("\n")
        }

        AdLogger.log(
            LogCategory.STATISTICS,
            null,
            message = "\n$out",
            logLevel = LogLevel.Major
        )
    }

    // ---- Регистрация событий ----
    fun recordLoaded(type: AdType, key: String) {

        // Only the first four characters identify a key, so keys sharing them merge into one row;
        // shorter keys are kept whole.
        val shortKey = key.take(4)
        val id2 = "${type.name}:$shortKey"

        // update may rerun this lambda if another thread changes the state first, so the lambda
        // only computes a new copy; a missing id starts a fresh row with loaded = 1.
        metricsState.update { state ->
            val updated = state.metrics[id2]
                ?.copy(loaded = state.metrics[id2]!!.loaded + 1)
                ?: AdRow(type, shortKey, loaded = 1)
            state.copy(metrics = state.metrics + (id2 to updated))
        }

        // Вывод таблицы
        printReport("Ad Loaded")
    }

    fun recordShown(type: AdType, key: String) {
        val shortKey = key.take(4)
        val id2 = "${type.name}:$shortKey"
        // Counts shows the same way recordLoaded counts loads; a show with no prior load creates a
        // row with loaded 0.
        metricsState.update { state ->
            val updated = state.metrics[id2]
                ?.copy(shown = state.metrics[id2]!!.shown + 1)
                ?: AdRow(type, shortKey, shown = 1)
            state.copy(metrics = state.metrics + (id2 to updated))
        }
        printReport("Ad Shown")
    }


}
