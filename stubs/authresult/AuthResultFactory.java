// Stand-in for the sign-in UI's response being linked (the role of the value CredentialLinker gets): only a cast target here, purpose can't be read, so a type with no members.
package authresult;

public class AuthResultFactory {}
