package com.selvabex.app.notice.cyc;

import com.selvabex.app.duty.ContactSresActivity;

/**
 * 联系人搜索 for the notice picker: the same search as the inspection plan's, over the picker's
 * rows; the checked ones go back under "object_tag".
 */
public class ContactSearchActivity extends ContactSresActivity {
}
