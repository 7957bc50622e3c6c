package htg.ibeme.tienlen;

public final class Manifest {
    // Permissions used by this application
    static public final class permission {
        public static final String C2D_MESSAGE = "htg.ibeme.tienlen.permission.C2D_MESSAGE"; 
    }
}
