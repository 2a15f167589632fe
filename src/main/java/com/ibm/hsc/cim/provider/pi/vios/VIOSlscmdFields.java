/*
 * Holds the column names of the VIOS listing commands (lssp, lsvg, lspv, lsmap, lslv, lsdev,
 * lsvopt, lsrep, NPIV and more) and groups them into named field sets. Each nested enum maps its
 * constants to the exact text of one column, returned by toString, and its static helpers build
 * String arrays of those texts. The constructor stores those arrays in one HashMap per command
 * under keys such as "general", "pv" or "disk". Callers read a set through get, which picks the
 * map by its member name through reflection and then the array by key.
 */
package com.ibm.hsc.cim.provider.pi.vios;

import java.util.HashMap;

public class VIOSlscmdFields {

    public static final String NONE = "None";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String ANY = "Any";
    public static final String READ_ONLY = "ro";
    public static final String READ_WRITE = "rw";
    /**
     * Integer threshold kept next to the string constants; nothing in this class reads it.
     */
    public static final int MIN_NPIV_CAPABILITY = 2;
    public static final String KEY_SVSA = "Virtual SCSI Server Adapter";
    public static final String delimeter = ",";

    /**
     * Columns of the NPIV port listing; each constant's toString gives the column text passed in
     * its constructor, not the constant name.
     */
    public enum FIELD_NPIV {

        HEADER("npivport"),
        NAME("n"),
        PHYSLOC("loc"),
        TOT_PORTS("tports"),
        CONND_PORTS("connceted_ports"),
        AVAIL_PORTS("aports"),
        TOT_WWPN("swwpns"),
        AVAIL_WWPN("awwpns");

        private String val;

        private FIELD_NPIV(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Builds a new array in report order on each call; CONND_PORTS is left out, so the general
         * set has seven names, starting with "npivport".
         */
        public static String[] getGeneralFields() {
            return new String[] {
                HEADER.toString(),
                NAME.toString(),
                PHYSLOC.toString(),
                TOT_PORTS.toString(),
                AVAIL_PORTS.toString(),
                TOT_WWPN.toString(),
                AVAIL_WWPN.toString()
            };}
    }

    /**
     * Columns of the NPIV port-to-adapter mapping; FCPHYSLOC reuses the text "loc", the same text
     * as FIELD_NPIV.PHYSLOC.
     */
    public enum FIELD_NPIV_MAP {

        HEADER("port_map"),
        FC("fc"),
        FCPHYSLOC("loc"),
        VFC("vfc"),
        SVFC_PL("s");
        private String val;

        private FIELD_NPIV_MAP(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Returns all five mapping columns in declaration order, for example "port_map" first and
         * "s" last.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                HEADER.toString(),
                FC.toString(),
                FCPHYSLOC.toString(),
                VFC.toString(),
                SVFC_PL.toString()
            };}
    }
    /**
     * Capability names read from a VIOS; the text keeps the case given here, so "VRM" and "NPIV"
     * stay upper case while "mask" is lower case.
     */
    public enum FIELD_VIOS_CAPABILITES {
        MASK("mask"),
    MIGRATION("migration"),
    VRM("VRM"),
    NPIV("NPIV"),
        IOSCLI("IOSCLI");

        private String val;

        private FIELD_VIOS_CAPABILITES(String val) {
            this.val = val;
        }

    @Override
        public String toString() {
            return val;
        }

        /**
         * Lists all five capability names in declaration order; a new array is made on each call.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                MASK.toString(),
                MIGRATION.toString(),
                VRM.toString(),
            NPIV.toString(),
                IOSCLI.toString()
            };
    }
    }


    /**
     * Storage pool kinds; toString yields the same text as the constant name, such as "FBPOOL".
     */
    public enum SP_TYPES {FBPOOL("FBPOOL"),LVPOOL("LVPOOL"),UNKNOWN("UNKNOWN");


        private String val;

        private SP_TYPES(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }
    }

    /**
     * Attribute names for a VIOS partition, written in camel case such as "lparID"; no field-set
     * helper or map in this class uses them.
     */
    public enum VIOS_ATTRIBS {

        NAME("name"),
    LPARID("lparID"),
    RMC_ACTIVE("rmcActive"),
    NPIV_CAPABLE("npivCapable"),
    USER_NAME("userName");

        private String val;

        private VIOS_ATTRIBS(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }
    }

    /**
     * Attribute names for a logical partition; NAME, LPARID and RMC_ACTIVE share their texts with
     * VIOS_ATTRIBS.
     */
    public enum LPAR_ATTRIBS {

        NAME("name"),
    LPARID("lparID"),
    ISVIOS("isVIOS"),
    RMC_ACTIVE("rmcActive");

        private String val;

        private LPAR_ATTRIBS(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }
    }

    /**
     * Columns of the volume group listing; the general set covers the group and getPVFields covers
     * the per-disk rows.
     */
    public enum FIELD_LSVG {

        VGNAME("vgname"),
    VGSTATE("vgstate"),
    MAXLVS("maxlvs"),
    NUMLVS("numlvs"),
    OPENLVS("openlvs"),
    TOTALPVS("totalpvs"),
    STALEPVS("stalepvs"),
    ACTIVEPVS("activepvs"),
    VGID("vgid"),
    PPSIZE("ppsize"),
    TOTALPPS("totalpps"),
    FREEPPS("freepps"),
    USEDPPS("usedpps"),
    QUORUM("quorum"),
    VGDS("vgds"),
    PVNAME("pvname"),
    PVSTATE("pvstate"),
    DIST("dist");

        private String val;

        private FIELD_LSVG(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Builds the sixteen-entry general set in this order; TOTALPPS appears twice, at positions
         * eleven and thirteen, so a caller that matches columns by index sees "totalpps" at both.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                VGNAME.toString(),
                VGSTATE.toString(),
                MAXLVS.toString(),
                NUMLVS.toString(),
                OPENLVS.toString(),
                TOTALPVS.toString(),
                STALEPVS.toString(),
                ACTIVEPVS.toString(),
                VGID.toString(),
                PPSIZE.toString(),
                TOTALPPS.toString(),
                FREEPPS.toString(),
                TOTALPPS.toString(),
                USEDPPS.toString(),
                QUORUM.toString(),
                VGDS.toString()
            };
    }

        /**
         * Per-disk columns of a volume group; TOTALPPS and FREEPPS give the same texts as in the
         * general set.
         */
        public static String[] getPVFields() {
            return new String[] {
                PVNAME.toString(),
                PVSTATE.toString(),
                TOTALPPS.toString(),
                FREEPPS.toString(),
                DIST.toString()
            };
    }
    }

    /**
     * Columns of the storage pool listing, including mapping and client columns that FIELD_LSMAP
     * reuses by text.
     */
    public enum FIELD_LSSP {

        POOL("pool"),
    SIZE("size"),
    FREE("free"),
    TYPE("type"),
    DISPLAYABLE_TYPE("vios_disp_type"),
    ALLOC("alloc"),
    VTD("vtd"),
    VTD_PHYSLOC("vtd_physloc"),
    SVSA("svsa"),
    SVSA_PHYSLOC("svsa_physloc"),
    BDNAME("bdname"),
    PVNAME("pvname"),
    PVID("pvid"),
    NAME("name"),
        CLIENT_ID("client_id"),
        CLIENT_NAME("client_name"),
        CLIENT_STATE("client_state"),
    BKDEV("bds");

        private String val;

        private FIELD_LSSP(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * The general pool set ends with "bds", the text of BKDEV, not "bkdev"; DISPLAYABLE_TYPE
         * and the client columns are not in it.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                POOL.toString(),
                SIZE.toString(),
                FREE.toString(),
                TYPE.toString(),
                ALLOC.toString(),
                BKDEV.toString()
            };
    }

        /**
         * Backing device columns: name, size, the virtual target device and its server adapter, in
         * that order.
         */
        public static String[] getBDFields() {
            return new String[]{BDNAME.toString(),
            SIZE.toString(),
            VTD.toString(),
            SVSA.toString()
        };
    }

        public static String[] getPVFields() {
            return new String[] {
                PVNAME.toString(),
                PVID.toString(),
                SIZE.toString()
            };
    }
        /**
         * A single-column set holding only "name", stored in the lssp map under "fb".
         */
        public static String[] getFBFields() {
            return new String[] {
                NAME.toString()
            };
    }
    }

    /**
     * Columns of the physical volume listing, used by several field sets that pick different
     * subsets.
     */
    public enum FIELD_LSPV {

        NAME("name"),
    VGNAME("vgname"),
    FREE("free"),
    PVID("pvid"),
    PVNAME("pvname"),
    PPSIZE("ppsize"),
    /**
     * Takes its text from FIELD_LSDEV.PHYSLOC, so both enums yield "physloc" and a change there
     * changes this column too.
     */
    PHYSLOC(FIELD_LSDEV.PHYSLOC.toString()),
    SIZE("size"),
    LVNAME("lvname");

        private String val;

        private FIELD_LSPV(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Returns name, volume group and size; the constructor does not store this set in any map,
         * so get cannot return it.
         */
        public static String[] getArray() {
            return new String[]{
                NAME.toString(),
                VGNAME.toString(),
                SIZE.toString()
        };
    }

        /**
         * Name and volume group; stored under "name_fields".
         */
        public static String[] getNameFields() {
            return new String[]{
                NAME.toString(),
                VGNAME.toString()
            };
    }
        public static String[] getSizeFields() {
            return new String[]{
                NAME.toString(),
                SIZE.toString()
            };
    }
        public static String[] getFreeFields() {
            return new String[]{
                NAME.toString()
            };
    }

    // disks available for SP creation
    public static String[] getDetailsFields_avail() {
        // Stored under "details_fields_avail"; it carries both "name" and "pvname", and PVID comes
        // last.
        return new String[]{
            NAME.toString(),
            PVNAME.toString(),
            SIZE.toString(),
            PVID.toString()
        };
    }
    // disks in a SP
    public static String[] getDetailsFields() {
        // Stored under "details_fields"; starts with "pvname" instead of "name" and adds free
        // space and partition size.
        return new String[]{
            PVNAME.toString(),
            VGNAME.toString(),
            FREE.toString(),
            SIZE.toString(),
            PPSIZE.toString(),
            PVID.toString()
        };
    }
        // logical volumes
    public static String[] getLVFields() {
        // One-column set holding "lvname", stored under "lv_fields".
        return new String[]{
            LVNAME.toString()};
    }
    }

    /**
     * Columns of the logical volume listing; PHYSICALBACKS is in no field set.
     */
    public enum FIELD_LSLV {

        VGNAME("vgname"),
    LVNAME("lvname"),
    LVSTATE("lvstate"),
    LVID("lvid"),
        LPS("lps"),
    PPSIZE("ppsize"),
        STALE("stale"),
    PPS("pps"),
        MAXLPS("maxlps"),
        RELOCATABLE("relocatable"),
    PHYSICALBACKS("physical_backs"),
    PV("pv");

        private String val;

        private FIELD_LSLV(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Ten general columns in this order, starting with "lvname" although VGNAME is declared
         * first.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                LVNAME.toString(),
                VGNAME.toString(),
                LVSTATE.toString(),
                LVID.toString(),
                LPS.toString(),
                PPSIZE.toString(),
                STALE.toString(),
                PPS.toString(),
                MAXLPS.toString(),
                RELOCATABLE.toString()
        
            };
    }

        /**
         * Holds only "pv", stored in the lslv map under "pv".
         */
        public static String[] getPVFields() {
            return new String[] {
                PV.toString()
                
            };
    }
    }

    /**
     * Device listing columns; FIELD_LSPV takes its PHYSLOC text from here.
     */
    public enum FIELD_LSDEV {

        NAME("name"),
    STATUS("status"),
    DESCRIPTION("description"),
    PHYSLOC("physloc"),
    PARENT("parent");

    private String val;

        private FIELD_LSDEV(String val) {
        this.val = val;
    }

    @Override
    public String toString() {return val;}


        /**
         * All five device columns in declaration order, stored under "general".
         */
        public static String[] getGeneralFields() {
            return new String[] {
                NAME.toString(),
                STATUS.toString(),
                DESCRIPTION.toString(),
                PHYSLOC.toString(),
                PARENT.toString()
            };
    }
        /**
         * One-element array with "physloc", stored under "physloc" in the lsdev map.
         */
        public static String[] getPhyslocField() {
            return new String [] {
                PHYSLOC.toString()
            };
    }
        }
        /**
         * Partition columns; the name column is "lpar_name", and BEAN is reused as the client bean
         * column of FIELD_LSMAP.
         */
        public enum FIELD_LPAR {

            NAME("lpar_name"),
    ID("id"),
    BEAN("bean"),
    STATE("state");

        private String val;

        private FIELD_LPAR(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Returns name, bean, state, then id, not in declaration order; the constructor stores it
         * in no map.
         */
        public static String[] getGeneralFields() {
            return new String[] {
                NAME.toString(),
                BEAN.toString(),
                STATE.toString(),
                ID.toString()
            };
    }
    }
        /**
         * Single column for the TCP/IP listing, stored in the lstcpip map under "general".
         */
        public enum FIELD_LSTCPIP {

            NAME("name");

        private String val;

        private FIELD_LSTCPIP(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        public static String[] getFields() {
            return new String[]{
            NAME.toString()
        };
    }
        }

        /**
         * Virtual optical device columns; getFields returns all three in declaration order, stored
         * under "general".
         */
        public enum FIELD_LSVOPT {

            VTD("vtd"),
    MEDIA("media"),
    SIZE("size");

        private String val;

        private FIELD_LSVOPT(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        public static String[] getFields() {
            return new String[]{
            VTD.toString(),
            MEDIA.toString(),
            SIZE.toString()
        };
    }
        }

        /**
         * Columns of the mapping listing for disk, optical, network and fibre channel mappings;
         * several constants share texts with other enums.
         */
        public enum FIELD_LSMAP {

            NAME("name"),
            FORMATTED_NAME("fmt_name"),
    CLIENTID("clientid"),
    BDPHYSLOC("bdphysloc"),
    SVSA("svsa"),
    /**
     * The text is "SVSA_PL", in upper case, which differs from FIELD_LSSP.SVSA_PHYSLOC's
     * "svsa_physloc".
     */
    SVSA_PHYSLOC("SVSA_PL"),
        VTD("vtd"),
    BACKING("backing"),
    SVEA("svea"), /// client network adapter
    PHYSLOC("physloc"),
    CLNTID("clntid"), ///client id
    CLNTNAME("clntname"),
    FC("fc"),
    FCPHYSLOC("fcphysloc"),
    WWPN1("wwpn1"),
    WWPN2("wwpn2"),
    WWPNS("wwpns"),
        /**
         * These four take their texts from FIELD_LSSP and FIELD_LPAR ("client_id", "client_name",
         * "client_state", "bean"), so the two listings share keys.
         */
        CLIENT_ID(FIELD_LSSP.CLIENT_ID.toString()),
        CLIENT_NAME(FIELD_LSSP.CLIENT_NAME.toString()),
        CLIENT_STATE(FIELD_LSSP.CLIENT_STATE.toString()),
        CLIENT_BEAN(FIELD_LPAR.BEAN.toString()),
        CLIENT_SLOT_ID("client_slot_id"),
        CLIENT_SLOT_NAME("client_slot_name"),
        SEA("sea"),
        VIRT_OPT_LIST("virtoptlist"),
        FORMATTED_VIRT_OPT_LIST("printablevoptlist"),
    VIRT_OPT_MAPPING_FLAG("voptmapflag");

        private String val;

        private FIELD_LSMAP(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return val;
        }

        /**
         * Disk mapping columns, stored under "disk": backing device, server adapter, target device
         * and backing location.
         */
        public static String[] getDiskFields() {
            return new String[] {
                      BACKING.toString(),
                SVSA.toString(),
                VTD.toString(),
                BDPHYSLOC.toString()
            };
        }

        /**
         * Same as the disk set without the backing location; stored under "file_opt".
         */
        public static String[] getVOptFields() {
            return new String[] {
                 BACKING.toString(),
                SVSA.toString(),
                VTD.toString()
            };
    }
        /**
         * Adapter and target device pairs only; stored under "vtds".
         */
        public static String[] getVTDFields() {
            return new String[] {
                SVSA.toString(),
                VTD.toString()
            };
        }

        /**
         * Client id and backing device; this set is the one stored under "general".
         */
        public static String[] getFields() {
            return new String[]{
            CLIENTID.toString(),
            BACKING.toString()
           
        };
}

        // net
        public static String[] getNetFields() {
            // Network mapping columns, stored under "net": client network adapter, its location,
            // the shared adapter and the backing device.
            return new String[]{
            SVEA.toString(),
                    PHYSLOC.toString(),
                    SEA.toString(),
                    BACKING.toString()
        };
}

        // disk
        public static String[] getSVSAFields() {
            // Stored under "svsa"; holds adapter and backing device only.
            return new String[] {
                SVSA.toString(),
                BACKING.toString()
            };
    }

        /**
         * Fibre channel mapping columns, stored under "fibre"; CLNTID is used here rather than
         * CLIENT_ID, so the key text is "clntid".
         */
        public static String[] getVFCFields() {
            return new String[]{
            NAME.toString(),
            PHYSLOC.toString(),
            CLNTID.toString(),
                    CLNTNAME.toString(),
            FC.toString(),
                    FCPHYSLOC.toString()
        };
        }
        }

        /**
         * Columns of the repository listing; most texts include the surrounding double quotes, so
         * SIZE.toString() gives "size" wrapped in quote characters.
         */
        public enum FIELD_LSREP {
            
            SIZE("\"size\""),
            FREE("\"free\""),
            PARENT_SIZE("\"parent size\""),
            PARENT_FREE("\"parent free\""),
            PARENT_POOL("\"parent pool\""),
            NAME("\"name\""),
            OPTICAL("\"optical\""),
            FILE_SIZE("\"file size\""),
            ACCESS("\"access\""),
            /**
             * The prefix sits outside the quotes, so the text is LOCALIZED_ followed by the quoted
             * "access".
             */
            LOCALIZED_ACCESS("LOCALIZED_\"access\""),
            /**
             * Unlike the other constants here, these two texts have no quotes.
             */
            SVSA_LIST("VIOS_SVSA_LIST"),
     FORMATTED_SVSA_LIST("VIOS_FORMATTED_SVSA_LIST");

            private String val;

            private FIELD_LSREP(String val) {
                this.val = val;
            }

            @Override
            public String toString() {
                return val;
            }

            /**
             * Repository and parent pool sizes, stored under "general"; each entry keeps its
             * quotes.
             */
            public static String[] getGeneralFields() {
                return new String[] {
                    SIZE.toString(),
                    FREE.toString(),
                    PARENT_SIZE.toString(),
                    PARENT_FREE.toString(),
                    PARENT_POOL.toString()
                };
            }

            /**
             * Per-file columns: optical flag, name, file size and access, stored under "detail".
             */
            public static String[] getDetailFields() {
                return new String[]{
                OPTICAL.toString(),
                    NAME.toString(),
                FILE_SIZE.toString(),
                    ACCESS.toString()
            };
            }
        }

    /**
     * One map per command, from set key to column array; get finds them by these exact member
     * names, so renaming a member breaks every caller that passes the old name.
     */
    private HashMap<String, String[]> lssp;
    private HashMap<String, String[]> lsvg;
    private HashMap<String, String[]> lspv;
    private HashMap<String, String[]> lsmap;
    private HashMap<String, String[]> lslv;
    private HashMap<String, String[]> lsdev;
    private HashMap<String, String[]> lstcpip;
    private HashMap<String, String[]> lpar;
        private HashMap<String, String[]> lsrep;
    private HashMap<String, String[]> lsvopt;
    private HashMap<String, String[]> npiv;
    private HashMap<String, String[]> npiv_map;
    
    /**
     * Each init builds its own map and none reads another, so the order of these calls does not
     * matter; all twelve run before any get.
     */
    public VIOSlscmdFields() {
        init_lssp();
        init_lsvg();
        init_lspv();
        init_lsmap();
        init_lslv();
        init_lsdev();
        init_lstcpip();
        init_lpar();
        init_lsrep();
        init_lsvopt();
        init_npiv();
        init_npiv_map();
    }

    private void init_lssp() {
        lssp = new HashMap<String, String[]>();
        lssp.put("general", FIELD_LSSP.getGeneralFields());
    lssp.put("bd", FIELD_LSSP.getBDFields());
    lssp.put("pv", FIELD_LSSP.getPVFields());
        lssp.put("fb", FIELD_LSSP.getFBFields());
    }

    private void init_lsvg() {
        lsvg = new HashMap<String, String[]>();
        lsvg.put("general", FIELD_LSVG.getGeneralFields());
        lsvg.put("pv", FIELD_LSVG.getPVFields());
    }

    /**
     * This map gets no entries, so get("lpar", key) returns null for any key.
     */
    private void init_lpar() {
        lpar = new HashMap<String, String[]>();
        
    }
    /**
     * Six of the lspv sets get stored here; getArray and FIELD_LPAR's set are not in any map.
     */
    private void init_lspv() {
        lspv = new HashMap<String, String[]>();
        lspv.put("name_fields", FIELD_LSPV.getNameFields());
        lspv.put("size_fields", FIELD_LSPV.getSizeFields());
        lspv.put("details_fields", FIELD_LSPV.getDetailsFields());
        lspv.put("details_fields_avail", FIELD_LSPV.getDetailsFields_avail());
    lspv.put("free_fields", FIELD_LSPV.getFreeFields());
    lspv.put("lv_fields", FIELD_LSPV.getLVFields());
    }
 
    /**
     * Seven keys; note that "general" holds getFields, the client id and backing pair, not the
     * disk columns.
     */
    private void init_lsmap() {
        lsmap = new HashMap<String, String[]>();
        lsmap.put("general", FIELD_LSMAP.getFields());
        lsmap.put("net", FIELD_LSMAP.getNetFields());
        lsmap.put("disk", FIELD_LSMAP.getDiskFields());
        lsmap.put("svsa", FIELD_LSMAP.getSVSAFields());
        lsmap.put("fibre", FIELD_LSMAP.getVFCFields());
        lsmap.put("file_opt", FIELD_LSMAP.getVOptFields());
        lsmap.put("vtds", FIELD_LSMAP.getVTDFields());
    }

    private void init_lslv() {
        lslv = new HashMap<String, String[]>();
        lslv.put("general", FIELD_LSLV.getGeneralFields());
    lslv.put("pv", FIELD_LSLV.getPVFields());
    }

    private void init_lsdev() {
        lsdev = new HashMap<String, String[]>();
        lsdev.put("general", FIELD_LSDEV.getGeneralFields());
    lsdev.put("physloc", FIELD_LSDEV.getPhyslocField());
    }
 
    private void init_lstcpip() {
        lstcpip = new HashMap<String, String[]>();
        lstcpip.put("general", FIELD_LSTCPIP.getFields());
        
    }
        
        private void init_lsrep() {
            lsrep = new HashMap<String, String[]>();
            lsrep.put("general", FIELD_LSREP.getGeneralFields());
            lsrep.put("detail", FIELD_LSREP.getDetailFields());
        }
       
       /**
        * Public, so a caller may rerun it; that replaces the map with a new one holding a fresh
        * "general" array.
        */
       public void init_lsvopt() {
            lsvopt = new HashMap<String, String[]>();
            lsvopt.put("general", FIELD_LSVOPT.getFields());
        }

        /**
         * Like init_lsvopt, this is public and replaces the map on each call.
         */
        public void init_npiv() {
            npiv = new HashMap<String, String[]>();
            npiv.put("general", FIELD_NPIV.getGeneralFields());
    }
        public void init_npiv_map() {
            npiv_map = new HashMap<String, String[]>();
            npiv_map.put("general", FIELD_NPIV_MAP.getGeneralFields());
    }

    // looks up one of the field maps above by its member name
    public String[] get(String fieldName, String key) {
        try {
            // Reads the member named fieldName of this object, casts it to a map and looks up key
            // in it. For example get("lsmap", "disk") returns the array "backing", "svsa", "vtd",
            // "bdphysloc". An unknown key gives null from HashMap.get. The array returned is the
            // one stored in the map, so a caller that changes it changes what later calls return.
            return ((HashMap<String,String[]>) this.getClass().getDeclaredField(fieldName).get(this)).get(key);
        } catch (NoSuchFieldException nsfe) {
            System.out.println("no such field exception");
        } catch (IllegalAccessException iae) {
            System.out.println("illegal access");
        }
        // Reached only after either caught exception, for example when fieldName names no member;
        // the message goes to standard output and the caller receives null.
        return null;
    }
}
