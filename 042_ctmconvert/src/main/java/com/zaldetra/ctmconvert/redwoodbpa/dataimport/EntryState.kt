/*
 * Four named states an entry can hold, with no attached data.
 */
package com.zaldetra.ctmconvert.redwoodbpa.dataimport

enum class EntryState {
    Success, Failed, Warning, Default
}
