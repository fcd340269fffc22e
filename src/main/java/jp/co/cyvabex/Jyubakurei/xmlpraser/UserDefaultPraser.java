/*
 * Declares reading a settings file into UserDefaultInfo and writing selected values back.
 */
package jp.co.cyvabex.Jyubakurei.xmlpraser;

public interface UserDefaultPraser {
    public UserDefaultInfo parse(String filePath) throws Exception;
    public void revisesUserDefaultInfo(UserDefaultInfo userDefaultInfo, String filepath) throws Exception;
}
