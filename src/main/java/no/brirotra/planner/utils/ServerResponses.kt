package no.brirotra.planner.utils

import no.brirotra.planner.transport.TBaseResponse
import no.brirotra.planner.transport.TResultCode

/** The back end answered the request itself with success, as BrirotraRequestExecutor reads it. */
fun TBaseResponse.isSuccessfulServerResponse(): Boolean = resultCode == TResultCode.SUCCESS
