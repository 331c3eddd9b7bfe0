/*
 * Single-method contract that lets code ask the host screen which login it currently holds.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** Supplies the login currently shown or tried by the host screen (null when none). */
public interface LoginInfoSource {
    NasLoginInfoEntity getLoginInfo();
}
