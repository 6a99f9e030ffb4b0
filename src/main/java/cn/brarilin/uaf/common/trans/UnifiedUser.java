package cn.brarilin.uaf.common.trans;

/**
 * a user account as uaf and the applications exchange it.
 */
public class UnifiedUser {
	private String username;
	private String password;
	private String email;

	/**
	 * No field is checked. A credential may carry only the name, with null password and email.
	 */
	public UnifiedUser(String username, String password, String email) {
		this.username = username;
		this.password = password;
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}
}
