// Stand-in for FirebaseUI's PhoneProviderResponseHandler: keeps its result; a collision's credential goes on as a merge request (SignInViewModelBase).
package com.firebase.ui.auth.viewmodel.phone;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class PhoneProviderResponseHandler extends SignInViewModelBase {}
