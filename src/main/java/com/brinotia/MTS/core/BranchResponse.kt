/*
 * Holds one branch's display name and code as returned by the branch request.
 */
package com.brinotia.MTS.core

data class BranchResponse(val branchName:String,val branchCode:String) {
}
