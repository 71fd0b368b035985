/*
 * Declares counts of abnormal records matched by tag, path or package within a status, plus a bulk
 * insert.
 */
package clean;

public interface AbnormalDao {
    int countByPackageFileTag(String package_file_tag, int status);

    int countByFilePath(String file_path, int status);

    int countByPackageName(String package_name, int status);

    void insertAll(Abnormal... abnormals);

}
