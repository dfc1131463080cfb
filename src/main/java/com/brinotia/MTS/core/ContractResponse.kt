/*
 * Response body of getKycContract, parsed by Gson: a success flag and the contract URL.
 */
package com.brinotia.MTS.core

data class ContractResponse(val success: Boolean, val contractURL: String) {

}
