// Part of the stand-in for the CIM object manager: reads the schema (class declarations in MOF)
// into CIMClass objects. Plain: it reads the subset the console's schema is written in -
// "#pragma namespace", class qualifiers ([Provider("..."), Association ...]), "class Name : Super
// { ... };", properties with their type, [Key] and REF, array brackets and default values, and
// method declarations (their parameters passed over; a method's Provider qualifier names the
// provider that serves it, else the class's provider does).
// A subclass starts with the properties of its superclass when that was declared before it.
package org.snia.wbemcmd.cimom;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

public class MofReader {
    /** One class read, with the namespace it was declared in. */
    public static class Declared {
        public final String nameSpace;
        public final CIMClass cimClass;
        /** lower-case method name -> the provider its Provider qualifier names */
        public final Map methodProviders = new HashMap();

        Declared(String nameSpace, CIMClass cimClass) {
            this.nameSpace = nameSpace;
            this.cimClass = cimClass;
        }
    }

    private static final String[] TYPES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
        "sint64", "string", "boolean", "real32", "real64", "char16", "datetime" };

    private final List tokens = new ArrayList();
    private int pos;
    private String nameSpace;

    private MofReader(String text, String defaultNameSpace) throws CIMException {
        tokenize(text);
        nameSpace = defaultNameSpace;
    }

    /** The classes declared in the text, in their order. */
    public static List read(Reader in, String defaultNameSpace) throws IOException, CIMException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            sb.append(buf, 0, n);
        }
        return new MofReader(sb.toString(), defaultNameSpace).classes();
    }

    private List classes() throws CIMException {
        List out = new ArrayList();
        Map known = new HashMap();
        while (pos < tokens.size()) {
            if (peek().equals("#pragma")) {
                next();
                String name = next();
                expect("(");
                String value = unquoted(next());
                expect(")");
                if (name.equalsIgnoreCase("namespace")) {
                    nameSpace = value;
                }
                continue;
            }
            List quals = qualifiers();
            if (!next().equalsIgnoreCase("class")) {
                throw error("class expected");
            }
            CIMClass cc = new CIMClass(next());
            for (int i = 0; i < quals.size(); i++) {
                cc.addQualifier((CIMQualifier) quals.get(i));
            }
            if (peek().equals(":")) {
                next();
                cc.setSuperClass(next());
                CIMClass sup = (CIMClass) known.get((nameSpace + "/" + cc.getSuperClass()).toLowerCase());
                if (sup != null) {
                    for (int i = 0; i < sup.getProperties().size(); i++) {
                        cc.addProperty((CIMProperty) ((CIMProperty) sup.getProperties().get(i)).clone());
                    }
                }
            }
            expect("{");
            Declared d = new Declared(nameSpace, cc);
            while (!peek().equals("}")) {
                member(d);
            }
            next();
            expect(";");
            known.put((nameSpace + "/" + cc.getName()).toLowerCase(), cc);
            out.add(d);
        }
        return out;
    }

    /** A property (added to cc) or a method (passed over). */
    private void member(Declared d) throws CIMException {
        CIMClass cc = d.cimClass;
        List quals = qualifiers();
        String type = next();
        boolean ref = false;
        if (peek().equalsIgnoreCase("REF")) {
            next();
            ref = true;
        }
        String name = next();
        if (peek().equals("(")) {
            int depth = 0;
            do {
                String t = next();
                if (t.equals("(")) depth++;
                if (t.equals(")")) depth--;
            } while (depth > 0);
            expect(";");
            for (int i = 0; i < quals.size(); i++) {
                CIMQualifier q = (CIMQualifier) quals.get(i);
                if (q.getName().equalsIgnoreCase("Provider")) {
                    d.methodProviders.put(name.toLowerCase(), String.valueOf(q.getValue().getValue()));
                }
            }
            return;
        }
        boolean array = false;
        if (peek().equals("[")) {
            next();
            while (!next().equals("]")) {
            }
            array = true;
        }
        CIMValue value = null;
        if (peek().equals("=")) {
            next();
            value = literal(next());
        }
        expect(";");
        CIMProperty p = new CIMProperty(name, value);
        p.setType(new CIMDataType(ref ? CIMDataType.REFERENCE : typeCode(type) + (array ? CIMDataType.ARRAY_BASE : 0)));
        CIMProperty old = cc.getProperty(name);
        if (old != null) {
            cc.getProperties().remove(old);
        }
        for (int i = 0; i < quals.size(); i++) {
            if (((CIMQualifier) quals.get(i)).getName().equalsIgnoreCase("Key")) {
                p.setKey(true);
            }
        }
        cc.addProperty(p);
    }

    private int typeCode(String type) throws CIMException {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equalsIgnoreCase(type)) {
                return i + 1;
            }
        }
        throw error("unknown type " + type);
    }

    private List qualifiers() throws CIMException {
        List out = new ArrayList();
        if (!peek().equals("[")) {
            return out;
        }
        next();
        while (true) {
            String name = next();
            CIMValue value = new CIMValue(Boolean.TRUE);
            if (peek().equals("(")) {
                next();
                value = literal(next());
                while (peek().equals(",")) {
                    next();
                    next();
                }
                expect(")");
            }
            out.add(new CIMQualifier(name, value));
            String t = next();
            if (t.equals("]")) {
                return out;
            }
            if (!t.equals(",")) {
                throw error("',' or ']' expected");
            }
        }
    }

    private CIMValue literal(String t) {
        if (t.startsWith("\"")) {
            return new CIMValue(unquoted(t));
        }
        if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
            return new CIMValue(Boolean.valueOf(t));
        }
        try {
            return new CIMValue(Long.valueOf(t));
        } catch (NumberFormatException e) {
            return new CIMValue(t);
        }
    }

    private static String unquoted(String t) {
        return t.startsWith("\"") ? t.substring(1, t.length() - 1) : t;
    }

    private String peek() {
        return pos < tokens.size() ? (String) tokens.get(pos) : "";
    }

    private String next() throws CIMException {
        if (pos >= tokens.size()) {
            throw error("unexpected end");
        }
        return (String) tokens.get(pos++);
    }

    private void expect(String t) throws CIMException {
        if (!next().equals(t)) {
            throw error("'" + t + "' expected");
        }
    }

    private CIMException error(String msg) {
        return new CIMException(CIMException.CIM_ERR_FAILED, "schema: " + msg + " at token " + pos
            + (pos > 0 && pos <= tokens.size() ? " (" + tokens.get(pos - 1) + ")" : ""));
    }

    private void tokenize(String s) throws CIMException {
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (s.startsWith("//", i)) {
                while (i < n && s.charAt(i) != '\n') i++;
            } else if (s.startsWith("/*", i)) {
                int e = s.indexOf("*/", i + 2);
                i = e < 0 ? n : e + 2;
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder("\"");
                i++;
                while (i < n && s.charAt(i) != '"') {
                    if (s.charAt(i) == '\\' && i + 1 < n) i++;
                    sb.append(s.charAt(i++));
                }
                if (i >= n) throw error("unterminated string");
                i++;
                tokens.add(sb.append('"').toString());
            } else if ("[](){}:;,=".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                int b = i;
                while (i < n && !Character.isWhitespace(s.charAt(i)) && "[](){}:;,=\"".indexOf(s.charAt(i)) < 0) i++;
                tokens.add(s.substring(b, i));
            }
        }
    }
}
