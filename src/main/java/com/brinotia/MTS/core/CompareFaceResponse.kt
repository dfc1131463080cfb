/*
 * Server result of a face comparison, read by CompareFaceFragment to choose the next screen.
 */
package com.brinotia.MTS.core

data class CompareFaceResponse ( val  success:Boolean,
                                 val  errorMessages:List<String>,
                                 val  retryAllow:Boolean,
                                 val manualInstruction: ManualInstruction?,
  )
