/*
 * Keeps vertices in an ordered Vector and passes most list operations straight to it. ZvVertex
 * does not override equals, so lookups and removals match by identity. getCopy copies each vertex
 * through ZvVertex.copy, and getMeanPosition averages the vertex positions.
 */
package valnemex.lcd.vertexing.zvtop;

import hep.lcd.util.error.LCDException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This Class handles a set of Vertices of class ZvVertex.
 * 
 */
public class ZvVertexList implements Serializable {

    //__________________________________________________________  Constructors
    public ZvVertexList() {
    }

    /**
     * Shares the caller's Vector, whose elements must be ZvVertex for the casts in vertexAt and
     * elsewhere.
     */
    public ZvVertexList(Vector v) {
        this.v = v;
    }

    public ZvVertexList(Enumeration e) {
        while (e.hasMoreElements()) {
            // Elements are stored without a cast, so a wrong type fails only later, when it is
            // read back as ZvVertex.
            v.addElement(e.nextElement());
        }
    }

    public ZvVertexList(ZvVertexList vertices) {
        // Builds a new Vector holding the same vertex objects. The vertices are shared, but adding
        // to or removing from one list leaves the other alone.
        this(vertices.getVertices());
    }

    public int getNVertices() {
        return v.size();
    }

    public Enumeration getVertices() {
        return v.elements();
    }

    //__________________________________________________________  add vertices
    public void addVertex(ZvVertex vertex) {
        v.addElement(vertex);
    }

    public void addVertexEnumeration(Enumeration vertices) {
        while (vertices.hasMoreElements()) {
            v.addElement((ZvVertex) vertices.nextElement());
        }
    }

    public void addVertexList(ZvVertexList vertices) {
        this.addVertexEnumeration(vertices.getVertices());
    }

    //__________________________________________________________  get vertices
    public ZvVertex vertexAt(int i) {
        // Throws ArrayIndexOutOfBoundsException outside 0..size-1, and ClassCastException if a
        // non-ZvVertex was stored.
        return (ZvVertex) v.elementAt(i);
    }

    public ZvVertex firstVertex() {
        return (ZvVertex) v.firstElement();
    }

    public ZvVertex lastVertex() {
        return (ZvVertex) v.lastElement();
    }

    //__________________________________________________________  set vertices
    public void insertVertexAt(ZvVertex vertex, int i) {
        v.insertElementAt(vertex, i);
    }

    public void setVertexAt(ZvVertex vertex, int i) {
        v.setElementAt(vertex, i);
    }

    public void removeAllVertices() {
        v.removeAllElements();
    }

    //__________________________________________________________  remove vertices
    public void removeVertex(ZvVertex vertex) {
        v.removeElement(vertex);
    }

    public void removeVertexAt(int i) {
        v.removeElementAt(i);
    }

    //__________________________________________________________  misc
    public boolean contains(ZvVertex vertex) {
        return v.contains(vertex);
    }

    public int indexOf(ZvVertex vertex) {
        return v.indexOf(vertex);
    }

    public int lastIndexOf(ZvVertex vertex) {
        return v.lastIndexOf(vertex);
    }

    public boolean isEmpty() {
        return v.isEmpty();
    }

    public ZvVertexList getCopy() {
        Vector vcpy = new Vector();
        for (int i = 0; i < v.size(); i++) {
            // Each ZvVertex.copy has its own position and error arrays but shares its track list
            // with the original vertex.
            vcpy.addElement(((ZvVertex) v.elementAt(i)).copy());
        }
        return new ZvVertexList(vcpy);
    }

    //__________________________________________________________  position
    public double[] getMeanPosition() {
        // Takes the unweighted mean of the positions, so vertices at (0,0,0) and (2,4,6) give
        // (1,2,3). An empty list throws LCDException instead of dividing by zero.
        double[] wp = new double[3];
        int nVertices = 0;
        if (this.isEmpty()) {
            throw new LCDException("ZvVertexList: no vertices assigned!");
        }
        for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
            nVertices++;
            ZvVertex vtx = (ZvVertex) e.nextElement();
            wp[0] += vtx.getX();
            wp[1] += vtx.getY();
            wp[2] += vtx.getZ();
        }
        wp[0] /= nVertices;
        wp[1] /= nVertices;
        wp[2] /= nVertices;
        return wp;
    }
    private Vector v = new Vector();
}
