// Stand-in for FirebaseUI's CheckPhoneHandler: keeps the phone-number hint result set on it (OperableViewModel).
package com.firebase.ui.auth.ui.phone;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class CheckPhoneHandler extends OperableViewModel {}
