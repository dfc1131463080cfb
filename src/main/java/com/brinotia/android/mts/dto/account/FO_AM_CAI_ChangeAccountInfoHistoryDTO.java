package com.brinotia.android.mts.dto.account;

/**
 * One account-info change record: modification date and type, plus old and new content.
 */
public class FO_AM_CAI_ChangeAccountInfoHistoryDTO {
    public String modifyDate;
    public String modifyType;
    public String oldContent;
    public String newContent;
}
