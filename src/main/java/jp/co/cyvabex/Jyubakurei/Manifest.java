/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package jp.co.cyvabex.Jyubakurei;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.cyvabex.Jyubakurei.permission.C2D_MESSAGE";
    }
}
