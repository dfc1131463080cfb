/*
 * Holds one bank account entry that the bank list rows edit in place.
 */
package com.brinotia.MTS.core

data class BankDTO(
    var bankAccountOwner : String,
    var bankCode : String,
    var bankAccountNo : String,
    var bankBranchId : String,
    var bankBranchName : String
)
