/*
 * Builds and restyles jv PgElementSet geometry (planes, a sphere, tori, tubes, Möbius strips,
 * Klein bottles and cut pieces of them) and supplies the PdVector algebra, grid-index conversions
 * and Swing widget factories that these builders use. Geometry routines fill vertices from a
 * parametric formula, connect them with makeQuadrConn, set display flags and usually finish with
 * update. The rectCil families morph a flat rectangle towards a band, a torus or a bottle as m_a
 * goes from 0 to 1. Their plural forms cut the surface into valorM×valorN pieces, copy flags from
 * facesFig and store one normal per piece. Each *Prop variant only restyles geometry that its
 * counterpart has already built.
 */
package puzzle.puzzleClasses;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import jv.geom.PgElementSet;
import jv.object.PsPanel;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

/**
 * Holds no state apart from Pi. Every member is static, so callers use Metodos.name directly and
 * nothing needs to be constructed.
 */
public class Metodos {
  /**
   * Shorthand for Math.PI, used by the angle formulas below.
   */
  static double Pi=Math.PI;
  /**
   * Copies an AWT Image into a new RGB BufferedImage of the same size, taking the size from the
   * observer-aware getters. Those getters return -1 while the image is not yet loaded, and
   * BufferedImage rejects such a size with IllegalArgumentException. That exception is swallowed,
   * so the caller receives null and has to check for it.
   */
  public static BufferedImage ImgToBuff(Image I,ImageObserver IObs){
    BufferedImage Result=null;
    try{
      // TYPE_INT_RGB has no alpha channel and a new image starts all black, so transparent parts
      // of the source come out black.
      Result=new BufferedImage(I.getWidth(IObs),I.getHeight(IObs),
      BufferedImage.TYPE_INT_RGB);
      Graphics2D g2=Result.createGraphics();
      g2.drawImage(I,0,0,IObs); //Draw the Graphics of the Image on the BufferedImage.
    }catch(IllegalArgumentException e){}
    return Result;
  }

  /**
   * Converts 0–255 channel values into the 0.0–1.0 range of the float constructor; for example
   * (255,128,0) gives 1.0, about 0.502 and 0.0. Inputs outside 0–255 produce floats outside that
   * range, which the Color constructor rejects with IllegalArgumentException.
   */
  public static Color corRGB(int r,int g, int b){
    float rr=(float)(r/255.0);
    float gg=(float)(g/255.0);
    float bb=(float)(b/255.0);
    Color cor=new Color(rr,gg,bb);
    return cor;
  }

  /**
   * Delegates to Boolean.valueOf, so only "true" in any letter case yields TRUE; null or any other
   * text yields FALSE.
   */
  static Boolean stringToBool(String a){
    return Boolean.valueOf(a);
  }
  /**
   * Inclusive tolerance test: a and b count as equal when |a−b| ≤ eps. An eps of 0 demands exact
   * equality, and 1.0 against 1.25 with eps 0.25 passes.
   */
  static boolean numIguais(double a, double b, double eps){
    boolean iguais=false;
    if(Math.abs(a-b)<=eps){
      iguais=true;
    }
    return iguais;
  }
  /**
   * Compares the vectors entry by entry with numIguais over the length of a, so b needs at least
   * that many entries. The loop runs to the end even after a mismatch, and an a of length zero
   * yields true.
   */
  static boolean vectIguais(PdVector a,PdVector b,double eps){
    boolean[]iguais=new boolean [a.getSize()];
    boolean ig=true;
    for(int i=0;i<a.getSize();i++){
      if( numIguais(a.m_data[i],b.m_data[i],eps))iguais[i]=true;
      else iguais[i]=false;
      ig=ig && iguais[i];
    }
    return ig;
  }
  /**
   * Tests whether num lies within eps of any entry of conj. Setting i to conj.length ends the loop
   * at the first hit, so a later miss cannot reset the flag. An empty array returns false.
   */
  static boolean pertence(int num,int []conj,double eps){
    boolean pertence=false;
    for(int i=0;i<conj.length;i++){
      if(numIguais(num,conj[i],eps)){
        pertence=true;
        i=conj.length;
      } else pertence=false;
    }
    return pertence;
  }
  /**
   * Returns the row-major index of cell (par[0], par[1]) in a valorM×valorN grid by counting cells
   * until it reaches the pair. The break skips the inner j++,ind++ update, so ind stops on the
   * match: par {1,2} in a 3×4 grid gives 4+2=6, which equals 1·4+2. A pair outside the grid
   * returns valorM·valorN.
   */
  static int parOrdInd(int[]par,int valorM,int valorN){
    int ind=0;
    for(int i=0;i<valorM;i++){
      for(int j=0;j<valorN;j++,ind++){
        if(par[0]==i && par[1]==j){
          i=valorM;
          j=valorN;
          break;
        }
      }
    }
    return ind;
  }
  /**
   * Returns a new array with the entries of conj in reverse order and leaves the input unchanged;
   * {1,2,3} gives {3,2,1}.
   */
  static int[] invConj(int[]conj){
    int[]invConj=new int[conj.length];
    for(int i=0;i<conj.length;i++)
      invConj[i]=conj[conj.length-1-i];
    return invConj;
  }
  /**
   * Inverse of parOrdInd: walks the grid row by row, counting cells until the count equals ind, so
   * ind 6 in a 3×4 grid gives {1,2}. An ind outside 0..valorM·valorN−1 leaves the array at its
   * default {0,0}.
   */
  static int[]indParOrd(int ind,int valorM,int valorN){
    int par[]=new int[2];
    for(int i=0,a=0;i<valorM;i++){
      for(int j=0;j<valorN;j++){
        if(a==ind){
          par[0]=i;
          par[1]=j;
          i=valorM;
          j=valorN;
          break;
        }
        a++;
      }
    }
    return par;
  }
  /**
   * Maps an index of a fine grid, in which each coarse cell is split into multM rows and multN
   * columns, onto the row-major number of the coarse cell that contains it. The first quotient is
   * already integer division, so Math.floor only widens it; restoMult/multN is real division,
   * hence the floor. Example with multM=2, multN=2, valorN=3 and indice 17: 17/12=1, 17%6=5,
   * floor(5/2)=2, result 1·3+2=5.
   */
  static int nPlaca(int indice,int multM,int valorM,int multN,int valorN){
    double quocMultValorN=Math.floor(indice/(multN*valorN*multM));
    double restoMult=indice%(valorN*multN);
    double quocResto=Math.floor(restoMult/multN);
    int nPlaca=(int)(quocMultValorN*valorN+quocResto);
    return nPlaca;
  }
  /**
   * Uses the same split as nPlaca but replaces the column term with valorN·multN−1−quocResto,
   * counting columns from the other end. With multM=multN=1 and valorN=3, indice 3 gives
   * 1·3+(3−1−0)=5 and indice 5 gives 3, so each row is mirrored.
   */
  static int nPlacaInv(int indice,int multM,int valorM, int multN,int valorN){
    double quocMultValorN=Math.floor(indice/(multN*valorN*multM));
    double restoMult=indice%(valorN*multN);
    double quocResto=Math.floor(restoMult/multN);
    int nPlaca=(int)(quocMultValorN*valorN+(valorN*multN-1-quocResto));
    return nPlaca;
  }
  /**
   * Builds the integer from the decimal digits of Str by adding digit·10^(length−1−i) at each
   * position, so "305" gives 300+0+5. Any non-digit, including a leading '-', resets the running
   * sum to 0, but digits after it are still added at their place values. An empty string returns
   * 0.
   */
  static int StringToInt(String Str){
    int result=0;
    char [] textchar=new char[Str.length()];
    textchar=Str.toCharArray();
    for(int i=0;i<Str.length();i++)
      if(Character.isDigit(textchar[i]))
        result+=(int)Math.pow(10,(textchar.length)-i-1)*
                Character.getNumericValue(textchar[i]);
      else result=0;
    return result;
  }
  /**
   * Puts a single display into major mode 6; a null display is ignored.
   */
  static void pickE1(PvDisplayIf m_disp){
    if(m_disp!=null) m_disp.setMajorMode(6);
  }
  /**
   * Applies major mode 6 to each non-null display in the array. Null slots are skipped, and an
   * empty array does nothing.
   */
  static void pickE(PvDisplayIf[]m_disp){
    for(int i=0;i<m_disp.length;i++)
      if(m_disp[i]!=null) m_disp[i].setMajorMode(6);
  }
  /**
   * Counterpart of pickE that sets major mode 0 on each non-null display.
   */
  static void rotateE(PvDisplayIf[]m_disp){
    for(int i=0;i<m_disp.length;i++)
      if(m_disp[i]!=null) m_disp[i].setMajorMode(0);
  }
  /**
   * Single-display form of rotateE; a null display is ignored.
   */
  static void rotateE1(PvDisplayIf m_disp){
    if(m_disp!=null) m_disp.setMajorMode(0);
  }
  /**
   * Selects the toggle, switches its caption and tooltip to the Legendas pick texts, then puts the
   * display into mode 6, so the button's look and the display's mode change together. pick must
   * not be null; m_disp may be.
   */
  static void escolher1(PvDisplayIf m_disp,JToggleButton pick){
    pick.setSelected(true);
    pick.setText(Legendas.pickLegenda);
    pick.setToolTipText(Legendas.escolherFuncao);
    pickE1(m_disp);
  }
  /**
   * Array form of escolher1: makes the same button changes, then sets mode 6 on every non-null
   * display.
   */
  static void escolher(PvDisplayIf[]m_disp,JToggleButton pick){
    pick.setSelected(true);
    pick.setText(Legendas.pickLegenda);
    pick.setToolTipText(Legendas.escolherFuncao);
    pickE(m_disp);
  }
  /**
   * Reverse of escolher1: deselects the toggle, shows the Legendas rotate texts and returns the
   * display to mode 0.
   */
  static void rodar1(PvDisplayIf m_disp,JToggleButton pick){
    pick.setSelected(false);
    pick.setText(Legendas.rodarLegenda);
    pick.setToolTipText(Legendas.rodarFuncao);
    rotateE1(m_disp);
  }
  /**
   * Runs the same steps as rodar1 and also takes a single display.
   */
  static void rodar(PvDisplayIf m_disp,JToggleButton pick){
    pick.setSelected(false);
    pick.setText(Legendas.rodarLegenda);
    pick.setToolTipText(Legendas.rodarFuncao);
    rotateE1(m_disp);
  }
  /**
   * Fills plano with one quad of the plane through P with normal N, that is, the points X with N·X
   * + d = 0 where d = −N·P. Two coordinates run over the corners ±limitesX and ±limitesY, and the
   * third is solved from the equation. The solved coordinate is the first of z, y, x whose normal
   * entry is non-zero, so the divisor is never zero. Example with N=(0,0,1), P=(0,0,2) and limits
   * 1 and 1: d=−2 and the corners are (±1,±1,2).
   */
  static void plano(PgElementSet plano, PdVector P, PdVector N,
                   double limitesX, double limitesY,
                   Color cor,boolean transp,double transparencia){
    double x1=-limitesX,x2=limitesX,y1=-limitesY,y2=limitesY;
    double x=0.0,y=0.0,z=0;
    int ind=0;
    int numXLines=2;
    int numYLines=2;
    // Four vertices are written in i-major order, which matches makeQuadrConn(2,2) further down.
    plano.setNumVertices(numXLines*numYLines);
    for (int i=0; i<numXLines; i++) {
      for (int j=0; j<numYLines; j++) {
        double d= -PdVector.dot(N,P);
        if (N.m_data[2] != 0) {
          x=(x2-x1)*i/(numXLines-1)+x1;
          y=(y2-y1)*j/(numYLines-1)+y1;
          z=-(d+N.m_data[0]*x+N.m_data[1]*y)/N.m_data[2];
        }else{
          if (N.m_data[1] != 0) {
            x=(x2-x1)*i/(numXLines-1)+x1;
            y=-(d+N.m_data[0]*x)/N.m_data[1];
            z=(y2-y1)*j/(numYLines-1)+y1;
          }else{
            // Only the x part of N is non-zero here: the limitesX range goes to y, x is solved and
            // z spans ±limitesY. If N is the zero vector no branch runs, x, y and z keep their
            // initial 0, and every vertex stays at the origin.
            if (N.m_data[0] != 0) {
              y=(x2-x1)*i/(numXLines-1)+x1;
              x=-(d+N.m_data[1]*y)/N.m_data[0];
              z=(y2-y1)*j/(numYLines-1)+y1;
            }
          }
        }
        plano.setVertex(ind++, x, y, z);
      }
    }
    // Connectivity and then element and vertex normals are built after all positions are set;
    // close and the display settings follow, and update is called last, once geometry and settings
    // are complete.
    plano.makeQuadrConn(numXLines,numYLines);
    plano.makeElementNormals();
    plano.makeVertexNormals();
    plano.close();
    plano.showTransparency(transp);
    plano.setTransparency(transparencia);
    plano.showEdges(false);
    plano.setGlobalElementColor(cor);
    plano.update(plano);
  }
  /**
   * Works like plano except that d is passed in directly, so the plane is N·X + d = 0. For
   * example, N=(1,0,0) and d=−3 give the plane x=3, with y spanning ±limitesX and z spanning
   * ±limitesY.
   */
  static void planoD(PgElementSet plano,double d, PdVector N,
                   double limitesX, double limitesY,
                   Color cor,boolean transp,double transparencia){
    double x1=-limitesX,x2=limitesX,y1=-limitesY,y2=limitesY;
    double x=0.0,y=0.0,z=0;
    int ind=0;
    int numXLines=2;
    int numYLines=2;
    plano.setNumVertices(numXLines*numYLines);
    for (int i=0; i<numXLines; i++) {
      for (int j=0; j<numYLines; j++) {
        if (N.m_data[2] != 0) {
          x=(x2-x1)*i/(numXLines-1)+x1;
          y=(y2-y1)*j/(numYLines-1)+y1;
          z=-(d+N.m_data[0]*x+N.m_data[1]*y)/N.m_data[2];
        }else{
          if (N.m_data[1] != 0) {
            x=(x2-x1)*i/(numXLines-1)+x1;
            y=-(d+N.m_data[0]*x)/N.m_data[1];
            z=(y2-y1)*j/(numYLines-1)+y1;
          }else{
            if (N.m_data[0] != 0) {
              y=(x2-x1)*i/(numXLines-1)+x1;
              x=-(d+N.m_data[1]*y)/N.m_data[0];
              z=(y2-y1)*j/(numYLines-1)+y1;
            }
          }
        }
        plano.setVertex(ind++, x, y, z);
      }
    }
    plano.makeQuadrConn(numXLines,numYLines);
    plano.makeElementNormals();
    plano.makeVertexNormals();
    plano.close();
    plano.showTransparency(transp);
    plano.setTransparency(transparencia);
    plano.showEdges(false);
    plano.setGlobalElementColor(cor);
    plano.update(plano);
  }
  /**
   * Builds a numYLines×numXLines grid in the plane whose second coordinate is 0. The outer index i
   * spreads yMin..yMax over the first coordinate and the inner index j spreads xMin..xMax over the
   * third, because setVertex receives (x, z, y). Both counts must be at least 2, or the step
   * divides by zero.
   */
  static void computePlanoLC(PgElementSet plano,double xMin, double xMax,
                         double yMin, double yMax, int numXLines,
                         int numYLines,
                         Color cor,Color corArestas,double sizeArestas,
                         double transp,boolean mostraFaces,
                         boolean mostraArestas,boolean visivel) {
    int ind=0;
    plano.setNumVertices(numXLines*numYLines);
    for (int i=0; i<numYLines; i++) {
      for (int j=0; j<numXLines; j++) {
        double x=(yMax-yMin)*i/(numYLines-1)+yMin;
        double y=(xMax-xMin)*j/(numXLines-1)+xMin;
        double z=0.0;
        plano.setVertex(ind, x, z, y);
        ind++;
      }
    }
    // The first count equals the outer loop's numYLines, so the quads join neighbouring vertices
    // in the order they were written.
    plano.makeQuadrConn(numYLines,numXLines);
    plano.setGlobalElementColor(cor);
    plano.setGlobalEdgeSize(sizeArestas);
    plano.setGlobalEdgeColor(corArestas);

    // Transparency is always switched on here; transp only sets its amount.
    plano.showTransparency(true);
    plano.setTransparency(transp);

    // The outline is drawn as boundaries in corArestas, while interior mesh edges stay hidden.
    plano.showBoundaries(mostraArestas);
    plano.setGlobalBndColor(corArestas);
    plano.setGlobalBndSize(sizeArestas);
    plano.showEdges(false);
    plano.showElements(mostraFaces);
    plano.setVisible(visivel);
    plano.showSmoothElementColors(true);
    plano.showSmoothLighting(true);
    plano.showElementBackColors(false);
    plano.update(plano);
  }
  /**
   * Reapplies only the colours, transparency and visibility that computePlanoLC sets and leaves
   * the vertices and quads of plano as they are, so the geometry must already be built.
   */
  static void computePlanoLCProp(PgElementSet plano,double xMin, double xMax,
                         double yMin, double yMax, int numXLines,
                         int numYLines,
                         Color cor,Color corArestas,double sizeArestas,
                         double transp,boolean mostraFaces,
                         boolean mostraArestas,boolean visivel) {
    plano.setGlobalElementColor(cor);
    plano.setGlobalEdgeSize(sizeArestas);
    plano.setGlobalEdgeColor(corArestas);

    plano.showTransparency(true);
    plano.setTransparency(transp);

    plano.showBoundaries(mostraArestas);
    plano.setGlobalBndColor(corArestas);
    plano.setGlobalBndSize(sizeArestas);
    plano.showEdges(false);
    plano.showElements(mostraFaces);
    plano.setVisible(visivel);
    plano.showSmoothElementColors(true);
    plano.showSmoothLighting(true);
    plano.showElementBackColors(false);
    plano.update(plano);
  }
  /**
   * Lets the library's computePlane build the numXLines×numYLines grid over
   * [xMin,xMax]×[yMin,yMax], then applies the same styling as computePlanoLC.
   */
  static void computePlano(PgElementSet plano,double xMin, double xMax,
                         double yMin, double yMax, int numXLines,
                         int numYLines,
                         Color cor,Color corArestas,double sizeArestas,
                         double transp,boolean mostraFaces,
                         boolean mostraArestas,boolean visivel) {
    plano.computePlane(numXLines, numYLines, xMin,yMin,xMax,yMax);

    plano.setGlobalElementColor(cor);
    plano.setGlobalEdgeSize(sizeArestas);
    plano.setGlobalEdgeColor(corArestas);

    plano.showTransparency(true);
    plano.setTransparency(transp);

    plano.showBoundaries(mostraArestas);
    plano.setGlobalBndColor(corArestas);
    plano.setGlobalBndSize(sizeArestas);
    plano.showEdges(false);
    plano.showElements(mostraFaces);
    plano.setVisible(visivel);
    plano.showSmoothElementColors(true);
    plano.showSmoothLighting(true);
    plano.showElementBackColors(false);
    plano.update(plano);
  }
  /**
   * Builds an 8×8 sphere of radius raio with computeSphere and translates it by C. The colour is
   * left as the set already has it.
   */
  static void computeEsfera(PgElementSet esfera,PdVector C, double raio,
                            boolean mostraEsf,boolean mostraArestas) {
    esfera.computeSphere(8,8,raio);
    esfera.translate(C);
    esfera.showElements(mostraEsf);
    esfera.showEdges(mostraArestas);
    esfera.showSmoothElementColors(true);
    esfera.showSmoothLighting(true);
    esfera.showElementBackColors(false);
    esfera.update(esfera);
  }
  /**
   * Standard torus: angX turns around the tube of radius raio and angY around the central axis at
   * distance centro, so angX=angY=0 gives (centro+raio,0,0). Because i and j reach numXLines−1 and
   * numYLines−1, both angles reach 2π, and the last row and column repeat the first ones, covering
   * the seam with duplicate vertices.
   */
  static void computeToro(PgElementSet toro,double raio, double centro,
                          int numXLines,int numYLines,
                          Color cor,boolean mostraFaces,
                          boolean mostraArestas,boolean visivel) {
    int ind=0;
    toro.setNumVertices(numXLines*numYLines);
    for (int i=0; i<numXLines; i++) {
      double angX=2.0*Pi*i/(numXLines-1);
      for (int j=0; j<numYLines; j++) {
        double angY=2.0*Pi*j/(numYLines-1);
        double x=(centro+raio*Math.cos(angX))*Math.cos(angY);
        double y=(centro+raio*Math.cos(angX))*Math.sin(angY);
        double z=raio*Math.sin(angX);
        toro.setVertex(ind, x, y, z);
        ind++;
      }
    }
    toro.makeQuadrConn(numXLines,numYLines);
    toro.setGlobalElementColor(cor);
    toro.showVertices(false);
    toro.showEdges(mostraArestas);
    toro.showElements(mostraFaces);
    toro.setVisible(visivel);
    toro.showSmoothElementColors(true);
    toro.showSmoothLighting(true);
    toro.showElementBackColors(false);
    toro.update(toro);
  }
  /**
   * Builds only the patch of the torus between angX[0]..angX[1] and angY[0]..angY[1], styled as a
   * puzzle piece: transparency transp, a boundary outline in corArestas, and no mesh edges or
   * vertices.
   */
  static void computePartesToro(PgElementSet parteToro,
            double raio,double centro,int numXLines,int numYLines,
            double []angX,double[]angY,
            Color cor,Color corArestas,double sizeArestas,
            double transp,boolean mostraFaces,
            boolean mostraArestas,boolean visivel) {
    int ind=0;
    parteToro.setNumVertices(numXLines*numYLines);
    for (int i=0; i<numXLines; i++) {
      double aangX=(angX[1]-angX[0])*i/(numXLines-1)+angX[0];
      for (int j=0; j<numYLines; j++) {
        // The axial angle runs downward from angY[1] to angY[0], the opposite direction to the
        // tube angle, so vertex order in j is reversed relative to computeToro for the same range.
        double aangY=(-angY[1]+angY[0])*j/(numYLines-1)+angY[1];
        double x=(centro+raio*Math.cos(aangX))*Math.cos(aangY);
        double y=(centro+raio*Math.cos(aangX))*Math.sin(aangY);
        double z=raio*Math.sin(aangX);
        parteToro.setVertex(ind, x, y, z);
        ind++;
      }
    }
    parteToro.makeQuadrConn(numXLines,numYLines);
    parteToro.showTransparency(true);
    parteToro.setTransparency(transp);
    parteToro.showBoundaries(mostraArestas);
    parteToro.setGlobalBndColor(corArestas);
    parteToro.setGlobalBndSize(sizeArestas);
    parteToro.setGlobalElementColor(cor);
    parteToro.showVertices(false);
    parteToro.showEdges(false);
    parteToro.showElements(mostraFaces);
    parteToro.setVisible(visivel);
    parteToro.showSmoothElementColors(true);
    parteToro.showSmoothLighting(true);
    parteToro.showElementBackColors(false);
    parteToro.update(parteToro);
  }
  /**
   * Restyles a patch already built by computePartesToro with the same settings and moves no
   * vertex.
   */
  static void computePartesToroProp(PgElementSet parteToro,
            double raio,double centro,int numXLines,int numYLines,
            double []angX,double[]angY,
            Color cor,Color corArestas,double sizeArestas,
            double transp,boolean mostraFaces,
            boolean mostraArestas,boolean visivel) {
    parteToro.showTransparency(true);
    parteToro.setTransparency(transp);
    parteToro.showBoundaries(mostraArestas);
    parteToro.setGlobalBndColor(corArestas);
    parteToro.setGlobalBndSize(sizeArestas);
    parteToro.setGlobalElementColor(cor);
    parteToro.showVertices(false);
    parteToro.showEdges(false);
    parteToro.showElements(mostraFaces);
    parteToro.setVisible(visivel);
    parteToro.showSmoothElementColors(true);
    parteToro.showSmoothLighting(true);
    parteToro.showElementBackColors(false);
    parteToro.update(parteToro);
  }
  /**
   * Builds a 10×2 tube from P to Q. ortog is a unit vector perpendicular to the axis and w =
   * PQ×ortog is perpendicular to both, so each vertex is P + k·PQ + raio·(cos a·ortog + sin a·w).
   * With numYLine 2, j/(numYLine−1) is integer division giving k of 0 or 1, which are the rings at
   * P and Q. The angle a reaches 2π at i=9, repeating the first ring position.
   */
  static void computeCilindro(PgElementSet geom,PdVector P,PdVector Q,
                              double raio,Color cor,
                              boolean mostraFaces,boolean mostraArestas,
                              boolean visivel){
    PdVector PQ=uv(P,Q),ortog=vectOrtogonal(PQ,1);
    PdVector w=cross(PQ,ortog);
    int numXLine=10;
    int numYLine=2;
    geom.setNumVertices(numXLine*numYLine);
    geom.setNumElements(numXLine+1);
    int ind=0;
    for(int i=0;i<numXLine;i++){
      double a=2.0*Pi*i/(numXLine-1);
      for(int j=0;j<numYLine;j++){
        double k=j/(numYLine-1);
        PdVector v=somaVect(somaVect(P,multiVectNum(k,uv(P,Q))),
                            somaVect(multiVectNum(raio*Math.cos(a),ortog),
                                     multiVectNum(raio*Math.sin(a),w)));
        geom.setVertex(ind,v);
        ind++;
      }
    }
    geom.makeQuadrConn(numXLine,numYLine);
    geom.showElements(mostraFaces);
    geom.showEdges(mostraArestas);
    geom.setGlobalElementColor(cor);
    geom.setVisible(visivel);
    geom.showSmoothElementColors(true);
    geom.showSmoothLighting(true);
    geom.showElementBackColors(false);
    geom.update(geom);
  }
  /**
   * Works like computeCilindro but takes the ring and length counts as parameters and normalizes
   * both frame vectors, so the cross-section is a circle of radius raio. The divisor in k uses
   * 1.0, giving real fractions from 0 to 1 along PQ.
   */
  static void computeCilindroNumLines(PgElementSet cilindro,PdVector P,
                              PdVector Q,double raio,int numXLine,
                              int numYLine,Color cor,boolean mostraFaces,
                              boolean mostraArestas,boolean visivel){
    PdVector w,PQ=uv(P,Q),ortog=vectOrtogonal(PQ,1);
    ortog=uni(ortog);
    w=cross(PQ,ortog);
    w=uni(w);
    int ind=0;
    cilindro.setNumVertices(numXLine*numYLine);
    cilindro.setNumElements(numXLine+1);
    PdVector v;
    // Vertices are first written into the scratch set cili and copied into cilindro after all of
    // them are computed.
    PgElementSet cili=new PgElementSet(3);
    cili.setNumVertices(numXLine*numYLine);
    for(int i=0;i<numXLine;i++){
      double a=2.0*Pi*i/(numXLine-1);
      for(int j=0;j<numYLine;j++){
        double k=j/(numYLine-1.0);
        v=somaVect(somaVect(P,multiVectNum(k,uv(P,Q))),
                            somaVect(multiVectNum(raio*Math.cos(a),ortog),
                                     multiVectNum(raio*Math.sin(a),w)));
        cili.setVertex(ind,v);
        ind++;
      }
    }
    // cilindro was resized to numXLine·numYLine above, so every index copied here exists.
    for(int i=0;i<numXLine*numYLine;i++)
      cilindro.setVertex(i,cili.getVertex(i));
    cilindro.makeQuadrConn(numXLine,numYLine);
    cilindro.showElements(mostraFaces);
    cilindro.showEdges(mostraArestas);
    cilindro.setGlobalElementColor(cor);
    cilindro.setVisible(visivel);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
   /**
    * Morphs a flat rectangle into a bent band as m_a goes from 0 to 1. The angle u spans
    * [2π(m_a−1), 2πm_a]. Points with u below 0.01 stay on the flat sheet x=raio with y=raio·u plus
    * a shift, and the rest are wrapped round a circle of radius raio. With tor 0 the wrapped part
    * is a plain cylinder, because sin 0 and cos 0 remove the twist. With tor 1 it gains the half
    * twist sin(u/2), cos(u/2) of a Möbius band, and the width is scaled by raio.
    */
   static void rectCil(PgElementSet cilindro, double m_a, int tor, double larg,
                      double raio, int numXLine, int numYLine,
                      boolean mostraFaces,boolean mostraArestas){
    // Example with m_a=0.5: u runs over [−π, π], and the flat and curved parts meet at u=0, where
    // both give (raio, π·raio, t). The shift −2π·raio·m_a + 2π·raio keeps that seam at
    // y=2π·raio·(1−m_a).
    double u1=2.0*(m_a-1.0)*Pi,u2=2.0*Pi*m_a;
    double t1=-larg,t2=larg;
    double []ang={u1,u2};
    double []compr={t1,t2};
    cilindro.setNumVertices(numXLine*numYLine);
    int indV=0;
    for(int k=0;k<numXLine;k++){
      double u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
      for(int l=0;l<numYLine;l++){
        double t;
        // tor also sets the direction of t: for tor 0 it runs from −larg to larg, otherwise from
        // larg to −larg.
        if(tor==0)
          t=(compr[1]-compr[0])*l/(numYLine-1)+compr[0];
        else t=(-compr[1]+compr[0])*l/(numYLine-1)+compr[1];
        PdVector v;
        if(u<0.01){
          if(tor==0)
            v=new PdVector(raio,
                            raio*u-m_a*2.0*raio*Pi+2.0*raio*Pi,t);//esq
          else
            v=new PdVector(raio,
                            raio*u-m_a*2.0*raio*Pi+2.0*raio*Pi,raio*t);//dir 
        }else{
          if(tor==0){
            v=new PdVector(
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.cos(u),
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.sin(u)-m_a*2.0*raio*Pi+
                  2.0*raio*Pi,
                  t*Math.cos(tor*u/2.0));//esq
          }else{
            v=new PdVector(
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.cos(u),
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.sin(u)-m_a*2.0*raio*Pi+
                  2.0*raio*Pi,
                  raio*t*Math.cos(tor*u/2.0));//dir
          }
        }
        cilindro.setVertex(indV,v);
        indV++;
      }
    }
    cilindro.makeQuadrConn(numXLine,numYLine);
    cilindro.showEdges(mostraArestas);
    cilindro.showElements(mostraFaces);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
  /**
   * Cuts the rectCil surface for the same m_a into valorM×valorN pieces, one PgElementSet each.
   * ang slides across [u1,u2] in steps of uDelta for each row i, and compr slides across
   * [−larg,larg] in steps of tDelta for each column j, so piece ind=i·valorN+j covers one cell.
   * Each piece gets its own numXLine×numYLine vertices, flags copied from a facesFig entry, and a
   * normal in normal[ind]. cilindro, normal and facesFig need at least valorM·valorN entries.
   */
  static void rectCils(PvDisplayIf ab,PgElementSet[]cilindro,PdVector[]normal,
                       PgElementSet[]facesFig,int valorM,int valorN,
                       double m_a,int tor,double larg,double raio,int numXLine,
                       int numYLine,boolean update){
    double u1=2.0*(m_a-1.0)*Pi,u2=2.0*Pi*m_a;
    double []ang={u1,u1};
    double uDelta=(u2-u1)/valorM;
    double t1=-larg,t2=larg;
    double []compr={t1,t1};
    double tDelta=(t2-t1)/valorN;
    PdVector ptoIntCili;
    PdVector []vert;
    // Starting interior point for the normal test. It is kept until a curved vertex replaces it,
    // and the replaced value then carries over to later pieces.
    if(tor==0)
      ptoIntCili=new PdVector(0.1,0.1,0.1);
    else   ptoIntCili=new PdVector(0.0,(-1)*2.0*raio*Pi,0.0);
    for(int i=0,ind=0;i<valorM;i++){
      // Slides the angle window so that the previous upper bound becomes the new lower one, which
      // makes neighbouring rows share their edge exactly.
      ang[0]=ang[1];
      ang[1]+=uDelta;
      // Resets the length window to start at t1 at the beginning of every row.
      compr[1]=t1;
      for(int j=0; j<valorN;j++,ind++){//ind=equivale ao ind da face
        compr[0]=compr[1];
        compr[1]+=tDelta;
        cilindro[ind].setNumVertices(numXLine*numYLine);
        int indV=0;
        for(int k=0;k<numXLine;k++){
          double u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
          for(int l=0;l<numYLine;l++){
            double t=(compr[1]-compr[0])*l/(numYLine-1)+compr[0];
            PdVector v;
        if(u<0.01){
          if(tor==0)
            v=new PdVector(raio,
                            raio*u-m_a*2.0*raio*Pi+2.0*raio*Pi,t);//esq
          else
            v=new PdVector(raio,
                            raio*u-m_a*2.0*raio*Pi+2.0*Pi*raio,raio*t);//dir 
        }else{
          if(tor==0){
            v=new PdVector(
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.cos(u),
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.sin(u)-m_a*2.0*raio*Pi+
                  2.0*raio*Pi,
                  t*Math.cos(tor*u/2.0));//esq
            // For the cylinder case the interior point is (0, shift, 0), a point on the cylinder's
            // axis.
            ptoIntCili=new PdVector(0.0,-m_a*2.0*raio*Pi+2.0*raio*Pi,0.0);
          }else{
            v=new PdVector(
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.cos(u),
                  (raio+raio*t*Math.sin(tor*u/2.0))*Math.sin(u)-m_a*2.0*raio*Pi+
                  2.0*Pi*raio,
                  raio*t*Math.cos(tor*u/2.0));//dir
            ptoIntCili=new PdVector(0.0,0.0,0.0);
          }
        }
            cilindro[ind].setVertex(indV,v);
            indV++;
          }
        }
        cilindro[ind].makeQuadrConn(numXLine,numYLine);
        // With tor 1 the column order of facesFig is mirrored within each row: nInd = valorN·q +
        // (valorN−1−r). With valorN=3, piece 3 takes the flags of face 5 and piece 4 keeps face 4.
        int nInd=ind;
        if(tor==1){//loop
          double q=Math.floor((double)ind/valorN);
          double r=(double)ind%valorN;
          nInd=(int)(valorN*q+(valorN-1-r));
        }
        //tranparencia
        cilindro[ind].showTransparency(true);
        // Every piece gets the transparency Puzzle3D.transpMin and the edge colour and size from
        // Puzzle3D; the remaining flags and the colour come from facesFig[nInd].
        cilindro[ind].setTransparency(Puzzle3D.transpMin);
        cilindro[ind].showBoundaries(facesFig[nInd].isShowingBoundaries());
        cilindro[ind].setGlobalBndColor(Puzzle3D.corArestas);
        cilindro[ind].setGlobalBndSize(Puzzle3D.sizeArestas);
        cilindro[ind].showElements(facesFig[nInd].isShowingElements());
        cilindro[ind].showEdges(facesFig[nInd].isShowingEdges());
        cilindro[ind].showElementColors(true);
        cilindro[ind].showSmoothElementColors(true);
        cilindro[ind].showSmoothLighting(true);
        cilindro[ind].showElementBackColors(false);
        cilindro[ind].setGlobalElementColor(facesFig[nInd].getGlobalElementColor());
        cilindro[ind].setVisible(facesFig[nInd].isVisible());
        //Actualizar Normais
        vert=new PdVector[]{cilindro[ind].getVertex(0),
                                  cilindro[ind].getVertex(numYLine-1),
                        cilindro[ind].getVertex(numXLine*numYLine-1-(numYLine-1)),
                            cilindro[ind].getVertex(numXLine*numYLine-1)};
        // ptoIntCili holds the value set by the most recent curved vertex, whether from this piece
        // or an earlier one, or the starting point if no vertex has been curved yet.
        normal[ind]=vNormal(vert,ptoIntCili);
        if(update)
          cilindro[ind].update(cilindro[ind]);
      }
    }
  }
  /**
   * Fills linha with a yellow marker segment only in one layout: valorM 2, odd valorN, the first
   * distCores entry in the middle column (valorN+1)/2−1, and one of the four cells from
   * Puzzle3D.Contig also in that column. For valorN=3 the middle column is 1. The segment runs
   * along t across that cell at the middle angle u = uDelta·(ii+½), which is π/2 or 3π/2 when
   * valorM is 2. It uses the twisted-band formula of rectCils with tor 1 and m_a 1, whose y shift
   * cancels to zero.
   */
  static void computeLinha(PgElementSet linha,int[][]distCores,double larg,
                           double raio,
        double valorM,double valorN,int numYLine){
    double u,t,uDelta,tDelta,t1,t2;
    PdVector v;
    boolean naoLinha=true;
    uDelta=2.0*Pi/valorM;
    t1=-larg;
    t2=larg;
    tDelta=(t2-t1)/valorN;
    linha.setNumVertices(numYLine*2);
    int ind=0;
    // Setting i to 4 inside the branch stops the search at the first matching Contig cell.
    for(int i=0,jj,ii;i<4;i++){
      if(valorM==2 && valorN%2==1 &&
         Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][1]==(int)((valorN+1)/2.0-1) &&
         distCores[0][1]==(int)((valorN+1)/2.0-1)){

        ii=Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][0];//i
        jj=Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][1];//j
        u=(uDelta*(ii+1)+uDelta*ii)/2.0;
        // Both k passes write the same numYLine points, giving a strip of zero width that shows up
        // through its edges of size Puzzle3D.sizeLinhaDiv.
        for(int k=0;k<2;k++){
          for(int l=0;l<numYLine;l++){
            t=(tDelta*(jj+1)-tDelta*jj)*l/(numYLine-1)+t1+tDelta*jj;
            v=new PdVector((raio+raio*t*Math.sin(u/2.0))*Math.cos(u),
                         (raio+raio*t*Math.sin(u/2.0))*Math.sin(u)-
                         2.0*raio*Pi+2.0*Pi*raio,
                         raio*t*Math.cos(u/2.0));//dir
            linha.setVertex(ind,v);
            ind++;
          }
        }
        naoLinha=false;
        i=4;
      }
    }
    // Without a match, linha still needs 2·numYLine vertices for makeQuadrConn(2,numYLine), so all
    // of them are placed at the origin and the set is hidden.
    if(naoLinha)
      for(int l=0;l<2*numYLine;l++){
        v=new PdVector(0.0,0.0,0.0);
        linha.setVertex(ind,v);
        ind++;
      }
    linha.makeQuadrConn(2,numYLine);
    linha.setVisible(!naoLinha);
    linha.showEdges(true);
    linha.showElements(true);
    linha.showVertices(false);
    linha.setGlobalEdgeSize(Puzzle3D.sizeLinhaDiv);
    linha.setGlobalEdgeColor(Color.yellow);
    linha.showSmoothElementColors(true);
    linha.showSmoothLighting(true);
    linha.showElementBackColors(false);
    linha.update(linha);
  }
  /**
   * Klein-bottle version of computeLinha: it selects the middle column in the same way, but t
   * spans 0..2π and each point comes from the bottle formula of rectCilGKs with m_aa 1. Adding
   * (12π, 32π, −2π·raio) and then transl (−13π, −33π, 2π·raio) moves each point by (−π, −π, 0)
   * overall.
   */
  static void computeLinhaGK(PgElementSet linha,int[][]distCores,double raio,
                           double Raio,
        double valorM,double valorN,int numYLine){
    double u,uu,x,y,z,a,b,bb,t,uDelta,tDelta,t1,t2;
    PdVector v;
    boolean naoLinha=true;
    uDelta=2.0*Pi/valorM;
    t1=0.0;
    t2=2*Pi;
    tDelta=(t2-t1)/valorN;
    PdVector transl=new PdVector(-13.0*Pi,-33.0*Pi,2.0*raio*Pi);
    linha.setNumVertices(numYLine*2);
    int ind=0;
    for(int i=0,jj,ii;i<4;i++){
      if(valorM==2 && valorN%2==1 &&
         Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][1]==(int)((valorN+1)/2.0-1) &&
         distCores[0][1]==(int)((valorN+1)/2.0-1)){
        ii=Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][0];//i
        jj=Puzzle3D.Contig(Puzzle3D.nome,distCores[0])[i][1];//j
        u=(uDelta*(ii+1)+uDelta*ii)/2.0;
        for(int k=0;k<2;k++){
          for(int l=0;l<numYLine;l++){
            t=(tDelta*(jj+1)-tDelta*jj)*l/(numYLine-1)+t1+tDelta*jj;
               // These are the constants a and b of computeGarrafaKlein with R=Raio and r=raio.
               a=(raio+Raio)/(2.0*Raio);
               b=(-raio-Raio)/(raio-Raio);
               uu=2*Pi-u;
               // bb equals π/2·cos²(uu/2): π/2 at uu 0 and 2π, and 0 at uu π, turning the start
               // angle of the cross-section along the bottle.
               bb=Pi/2.0*(1-Math.cos(uu/2-Pi/2)*Math.cos(uu/2-Pi/2));
               //para rodar de modo a ver a forma da garrafa no display
               if(uu<=2.0*Pi && uu>Pi){
                 x=6.0*Math.cos(uu)*(1.0+Math.sin(uu))+a*Raio*(1.0-
                          (Math.cos(uu)/b))*Math.cos(t+Pi+bb);
                 y=16.0*Math.sin(uu);
               }else{
                 x=6.0*Math.cos(uu)*(1.0+Math.sin(uu))+a*Raio*
                          (1.0-
                          (Math.cos(uu)/b))* 
                          Math.cos(uu)*Math.cos(t+bb);
                 y=16.0*Math.sin(uu)+a*Raio*(1.0-(Math.cos(uu)/b))
                          *Math.sin(uu)*Math.cos(t+bb);
               }
               z=a*Raio*(1.0-(Math.cos(uu)/b))*Math.sin(t+bb);
               v=new PdVector(x+12.0*Pi,y+32.0*Pi,z-2.0*raio*Pi);
               linha.setVertex(ind,somaVect(v,transl));
               ind++;
          }
        }
        naoLinha=false;
        i=4;
      }
    }
    if(naoLinha)
      for(int l=0;l<2*numYLine;l++){
        v=new PdVector(0.0,0.0,0.0);
        linha.setVertex(ind,v);
        ind++;
      }
    linha.makeQuadrConn(2,numYLine);
    linha.setVisible(!naoLinha);
    linha.showEdges(true);
    linha.showElements(true);
    linha.showVertices(false);
    linha.setGlobalEdgeSize(Puzzle3D.sizeLinhaDiv);
    linha.setGlobalEdgeColor(Color.yellow);
    linha.showSmoothElementColors(true);
    linha.showSmoothLighting(true);
    linha.showElementBackColors(false);
    linha.update(linha);
  }
  
  /**
   * Returns the unit normal of the plane through vert[0], vert[1] and vert[2], oriented away from
   * ptoInterior. c = (vert1−vert0)×(vert2−vert1) is kept when its dot product with
   * vert0−ptoInterior is non-negative; otherwise the swapped cross product, which equals −c, is
   * used. Example: corners (1,0,0), (1,1,0), (1,1,1) with the interior point at the origin give
   * c=(1,0,0), dot 1, normal (1,0,0). Collinear corners make c zero, and uni then yields NaN
   * entries.
   */
  static PdVector vNormal(PdVector[]vert,PdVector ptoInterior){
    PdVector u=uv(vert[0],vert[1]);
    PdVector v=uv(vert[1],vert[2]);
    PdVector vectInt=uv(ptoInterior,vert[0]);
    PdVector c=cross(u,v),normal;
    if(produtoEscalar(vectInt,c)>=0) normal=uni(c);
    else{
       c=cross(uv(vert[2],vert[1]),uv(vert[1],vert[0]));
       normal=uni(c);
    }
    return normal;
  }
  //--------------Rectangulos de tiras de Moebius e Garrafa de Klein-------------------  
  static void rectCilToro(PgElementSet cilindro,double m_a,double raio,
                          double Raio,int numXLine,int numYLine,
                          boolean mostraFaces,boolean mostraArestas){
    double larg=2.0*Pi;
    double m_aa,u1,u2,t1,t2;
    if(m_a<=0.5){
      m_aa=2.0*m_a;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=-larg;
      t2=0.0;
    }else{
      m_aa=2.0*m_a-1.0;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=0.0;
      t2=larg;
    }
    double []ang={u1,u2};
    double []compr={t1,t2};
    cilindro.setNumVertices(numXLine*numYLine);
    int indV=0;
    if(m_a<=0.5){
      for(int k=0;k<numXLine;k++){
        double u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
        for(int l=0;l<numYLine;l++){
          // In the first stage, vertices with u below 0.01 lie flat in the plane x = Raio+raio.
          // Their third coordinate is raio·u plus a shift that puts the seam at u 0 at
          // 2π·raio·(1−m_aa).
          double t=(compr[1]-compr[0])*l/(numYLine-1)+compr[0];
          PdVector v;
          if(u<0.01) 
            v=new PdVector(Raio+raio,
                           Raio*t+2*Raio*Pi,
                           raio*u-m_aa*2.0*raio*Pi+2.0*raio*Pi);
          else v=new PdVector((Raio+raio*Math.cos(u)),
                             Raio*t+2*Raio*Pi,
                             raio*Math.sin(u)-m_aa*2.0*raio*Pi+2.0*raio*Pi);
          cilindro.setVertex(indV,v);
          indV++;
        }
      }
      cilindro.makeQuadrConn(numXLine,numYLine);

    }else{
      //para rodar de modo a ver a forma da garrafa no display
      for(int k=0;k<numYLine;k++){
        double u=(ang[1]-ang[0])*k/(numYLine-1)+ang[0];
        for(int l=0;l<numXLine;l++){
          double t=(compr[1]-compr[0])*l/(numXLine-1)+compr[0];
          PdVector v;
          // Negative u keeps a straight tube along y. Its end at u 0 meets the bent part at y =
          // 2π·Raio·(1−m_aa).
          if(u<0.0){
             v=new PdVector((Raio+raio*Math.cos(t)),
             Raio*u-m_aa*2.0*Raio*Pi+2*Raio*Pi,
             raio*Math.sin(t)-2.0*raio*Pi+2*raio*Pi);
          }else{
            v=new PdVector(Math.cos(u)*(Raio+raio*Math.cos(t)),
                           Math.sin(u)*(Raio+raio*Math.cos(t))-
                           m_aa*2.0*Raio*Pi+2*Raio*Pi,
                         raio*Math.sin(t)-2.0*raio*Pi+2*raio*Pi);
          }       
          cilindro.setVertex(indV,v);
          indV++;
        }
      }
      cilindro.makeQuadrConn(numYLine,numXLine);
    }
    cilindro.showElements(mostraFaces);
    cilindro.showEdges(mostraArestas);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
  /**
   * Cuts the rectCilToro surface into valorM×valorN pieces for the same m_a. In the first stage
   * rows follow the rolling angle u (valorM steps) and columns follow the length t (valorN steps).
   * In the second stage u is the bending angle, so vM and vN swap and parOrdInd receives (j,i).
   * Each index therefore names the same patch of the original rectangle in both stages, and
   * normal[ind] and the facesFig[ind] flags stay with that patch. Example with valorM 2 and valorN
   * 3: rolling index 1 and length index 2 give 1·3+2=5 in either stage.
   */
  static void rectCilToros(PvDisplayIf ab,PgElementSet[]cilindro,
                           PdVector[]normal,PgElementSet[]facesFig,
                           int valorM,int valorN,double m_a,double raio,
                           double Raio,int numXLine,int numYLine,
                           boolean update){
    double larg=2.0*Pi;
    double m_aa,u1,u2,t1,t2,vM,vN,u,t;
    if(m_a<=0.5){
      m_aa=2.0*m_a;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=-larg;
      t2=0.0;
      vM=valorM;
      vN=valorN;
    }else{
      m_aa=2.0*m_a-1.0;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=0.0;
      t2=larg;
      vM=valorN;
      vN=valorM;
    }
    double uDelta=(u2-u1)/vM;
    double tDelta=(t2-t1)/vN;
    double []ang={u1,u1};
    double []compr={t1,t1};
    // Every vertex in both stages overwrites this point, so the normal test uses the value left by
    // the last vertex of the piece.
    PdVector ptoIntCili=new PdVector(0.0,0.0,0.0);
    int ind=0;
    for(int i=0;i<vM;i++){
      ang[0]=ang[1];
      ang[1]+=uDelta;
      compr[1]=t1;
      for(int j=0; j<vN;j++){
        compr[0]=compr[1];
        compr[1]+=tDelta;
        int indV=0;
        int []aa=new int[2];
          if(m_a<=0.5){
           aa[0]=i;aa[1]=j;
           ind=parOrdInd(aa,(int)vM,(int)vN);
           }else{///trocado
           aa[0]=j;aa[1]=i;
           ind=parOrdInd(aa,(int)vN,(int)vM);
           }
        cilindro[ind].setNumVertices(numXLine*numYLine);
        if(m_a<=0.5){
          for(int k=0;k<numXLine;k++){
            u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
            for(int l=0;l<numYLine;l++){
              t=(-compr[1]+compr[0])*l/(numYLine-1)+compr[1];
              PdVector v;
              if(u<0.01) {
                v=new PdVector(Raio+raio,
                             Raio*t+2*Raio*Pi,
                             raio*u-m_aa*2.0*raio*Pi+2.0*raio*Pi);
                ptoIntCili=new PdVector(0.0,0.6+2.0*Raio*Pi,0.6+2.0*Raio*Pi+
                2.0*raio*Pi);
              }
              else {
                v=new PdVector((Raio+raio*Math.cos(u)),
                               Raio*t+2*Raio*Pi,
                               raio*Math.sin(u)-m_aa*2.0*raio*Pi+2.0*raio*Pi);
                // A point on the tube's axis (x=Raio, third coordinate at the seam shift), so the
                // normal test orients the piece away from that axis.
                ptoIntCili=new PdVector(Raio,2.0*Raio*Pi,-m_aa*2.0*raio*Pi+
                2.0*raio*Pi);
              }
              cilindro[ind].setVertex(indV,v);
              indV++;
            }
          }
          cilindro[ind].makeQuadrConn(numXLine,numYLine);
        }else{
            // In the second stage t walks the outer loop and u the inner one, with u running from
            // ang[1] down to ang[0].
            for(int l=0;l<numYLine;l++){
              t=(compr[1]-compr[0])*l/(numYLine-1)+compr[0];
            for(int k=0;k<numXLine;k++){
              u=(-ang[1]+ang[0])*k/(numXLine-1)+ang[1];
              PdVector v;
              if(u<0){
                v=new PdVector((Raio+raio*Math.cos(t)),                        
                Raio*u-m_aa*2.0*Raio*Pi+2*Raio*Pi,
                raio*Math.sin(t)-2.0*raio*Pi+2*raio*Pi);
                // Interior point on the tube's centre line at the piece's start angle ang[0]. In
                // the straight part this is the line x=Raio; in the bent part (below) it is the
                // circle of radius Raio.
                ptoIntCili=new PdVector(Raio,Raio*ang[0]-m_aa*2.0*Raio*Pi+
                2*Raio*Pi,
                -2.0*raio*Pi+2*raio*Pi);
              }else{
                v=new PdVector(Math.cos(u)*(Raio+raio*Math.cos(t)),
                               Math.sin(u)*(Raio+raio*Math.cos(t))-
                             m_aa*2.0*Raio*Pi+2*Raio*Pi,
                             raio*Math.sin(t)-2.0*raio*Pi+2*raio*Pi);
                ptoIntCili=new PdVector(Math.cos(ang[0])*Raio,
                Math.sin(ang[0])*Raio-m_aa*2.0*Raio*Pi+
                2*Raio*Pi,
                -2.0*raio*Pi+2*raio*Pi);
              }
              cilindro[ind].setVertex(indV,v);
              indV++;
            }
          }
            cilindro[ind].makeQuadrConn(numXLine,numYLine);
        }
        if(update)
          cilindro[ind].update(cilindro[ind]);
        int nInd=ind;
        //tranparencia
        cilindro[ind].showTransparency(true);
        cilindro[ind].setTransparency(Puzzle3D.transpMin);
        cilindro[ind].showBoundaries(facesFig[nInd].isShowingBoundaries());
        cilindro[ind].setGlobalBndColor(Puzzle3D.corArestas);
        cilindro[ind].setGlobalBndSize(Puzzle3D.sizeArestas);
        cilindro[ind].showElements(facesFig[nInd].isShowingElements());
        cilindro[ind].showEdges(facesFig[nInd].isShowingEdges());
        cilindro[ind].showElementColors(true);
        cilindro[ind].showSmoothElementColors(true);
        cilindro[ind].showSmoothLighting(true);
        cilindro[ind].showElementBackColors(false);
        cilindro[ind].setGlobalElementColor(facesFig[nInd].getGlobalElementColor());
        cilindro[ind].setVisible(facesFig[nInd].isVisible());
        //Actualizar Normais
        PdVector []vert={cilindro[ind].getVertex(0),cilindro[ind].getVertex(numYLine-1),
              cilindro[ind].getVertex(numXLine*numYLine-1-(numYLine-1)),
              cilindro[ind].getVertex(numXLine*numYLine-1)};
        normal[ind]=vNormal(vert,ptoIntCili);   
      }
    }
  }
  /**
   * Two-stage morph towards the bottle of computeGarrafaKlein. Up to m_a 0.5, m_aa = 2·m_a rolls
   * the sheet into a tube of radius raio whose points are also moved by (−6t, −16t, 0), which
   * slants the tube; each point is then rotated by π/2 about dir and moved by trans. Above 0.5 the
   * bottle formula is used for u ≥ 0, while u < 0 keeps a straight tube along the slant (−6, −16).
   * Every vertex finally gets the constant transl added.
   */
  static void rectCilGK(PdVector trans,PdVector dir,
                        PgElementSet cilindro,double m_a,double raio,
                        double Raio,int numXLine,
                        int numYLine,
                        boolean mostraFaces,boolean mostraArestas){
    double larg=2.0*Pi;
    double m_aa,u1,u2,t1,t2,a,b,bb;
    if(m_a<=0.5){
      m_aa=2.0*m_a;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=-larg;
      t2=0.0;
    }else{
      m_aa=2.0*m_a-1.0;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=0.0;
      t2=larg;
    }
    double []ang={u1,u2};
    double []compr={t1,t2};
    cilindro.setNumVertices(numXLine*numYLine);
    int indV=0;
    PdVector transl=new PdVector(-13.0*Pi,-33.0*Pi,2.0*raio*Pi);
    // garrafa de Klein no display ou na mesa
    if(m_a<=0.5){
      for(int k=0;k<numYLine;k++){
        // u runs from ang[1] down to ang[0] in the outer loop and t runs in the inner loop, which
        // matches makeQuadrConn(numYLine,numXLine).
        double u=(-ang[1]+ang[0])*k/(numYLine-1)+ang[1];
        for(int l=0;l<numXLine;l++){
          double t=(compr[1]-compr[0])*l/(numXLine-1)+compr[0];
          PdVector v;
          if(u<0.01){
            //Klein no display na mesa
            v=new PdVector(Raio+raio-6.0*t,-16.0*t,
                            raio*u-m_aa*4.0*Pi);
            v=somaVect(rotacaoVect(v,dir,Pi/2.0),trans);
          }
          else {
            //Klein no display
            v=new PdVector((Raio+raio*Math.cos(u))-6.0*t,
                           -16.0*t,
                           raio*Math.sin(u)-m_aa*4.0*Pi);
            v=somaVect(rotacaoVect(v,dir,Pi/2.0),trans);
          }
          cilindro.setVertex(indV,somaVect(v,transl));
          indV++;
        }
      }
      cilindro.makeQuadrConn(numYLine,numXLine);
    }else{
      //garrafa de Klein volta a trás
      for(int k=0;k<numXLine;k++){
        double u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
        for(int l=0;l<numYLine;l++){
           double t=(-compr[1]+compr[0])*l/(numYLine-1)+compr[1];
           PdVector v;
           if(u<0.0){
             v=new PdVector((Raio+raio*Math.cos(Pi/2.0-t))-6.0*u+
                            12.0*m_aa*Pi, 
                           -16.0*u+32.0*m_aa*Pi,
                           raio*Math.sin(Pi/2.0-t)-4.0*Pi);
           }else{             
               // With uu = 2π−u these are the bottle terms of computeGarrafaKlein. At u 0 (uu 2π)
               // the tube radius a·Raio·(1−cos uu/b) simplifies to raio, the same radius as the
               // straight part.
               a=(raio+Raio)/(2.0*Raio);
               b=(-raio-Raio)/(raio-Raio);
               double uu=2*Pi-u;
               bb=Pi/2.0*(1-Math.cos(uu/2-Pi/2)*
                            Math.cos(uu/2-Pi/2));
               if(uu<=2.0*Pi && uu>Pi){
               //garrafa de Klein no display
                 v=new PdVector(6.0*Math.cos(uu)*(1.0+Math.sin(uu))+
                          a*Raio*(1.0-
                          (Math.cos(uu)/b))*Math.cos(t+Pi+bb),
                           16.0*Math.sin(uu),
                          a*Raio*(1.0-(Math.cos(uu)/b))
                          *Math.sin(t+bb));
               }else{
                 v=new PdVector(
                          6.0*Math.cos(uu)*(1.0+Math.sin(uu))+
                          a*Raio*(1.0-(Math.cos(uu)/b))*
                          Math.cos(uu)*Math.cos(t+bb),
                          16.0*Math.sin(uu)+a*Raio*(1.0-(Math.cos(uu)/b))
                          *Math.sin(uu)*Math.cos(t+bb),
                          a*Raio*(1.0-(Math.cos(uu)/b))*Math.sin(t+bb));
               }
               // The offsets m_aa·12π and m_aa·32π move the bottle part together with the straight
               // part, which carries the same m_aa terms.
               v.set(v.m_data[0]+m_aa*12.0*Pi,
                     v.m_data[1]+m_aa*32.0*Pi,
                     v.m_data[2]-4.0*Pi);
           }
          cilindro.setVertex(indV,somaVect(v,transl));
          indV++;
        }
      }
      cilindro.makeQuadrConn(numXLine,numYLine);
    }
    cilindro.showElements(mostraFaces);
    cilindro.showEdges(mostraArestas);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
  /**
   * Piecewise version of rectCilGK for valorM×valorN pieces. In the first stage rows follow t and
   * columns follow u, so vM and vN swap and the index is j·valorN + (valorN−1−i), with the column
   * mirrored. In the second stage the index is the plain row-major i·valorN + j. Example with
   * valorM 2 and valorN 3: first-stage i 0 and j 1 give 1·3+2=5. Each piece gets the facesFig[ind]
   * flags, the Puzzle3D transparency and edge settings, and a normal from vNormal against
   * ptoIntGK.
   */
  static void rectCilGKs(PvDisplayIf ab,PdVector trans,PdVector dir,
                        PgElementSet[]cilindro,PdVector[]normal,
                        PgElementSet[]facesFig, double valorM,double valorN,    
                        double m_a,double raio,double Raio,int numXLine,
                        int numYLine,boolean update){
    PdVector []vert;
    //para rodar de modo a ver a forma da garrafa de Klein no display
    double larg=2.0*Pi;
    double m_aa,u1,u2,t1,t2,vM,vN,u,uu,t,a,b,bb,bx,by;
    if(m_a<=0.5){
      m_aa=2.0*m_a;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=-larg;
      t2=0.0;
      vM=valorN;
      vN=valorM;
    }else{
      m_aa=2.0*m_a-1.0;
      u1=2.0*(m_aa-1.0)*Pi;
      u2=2.0*Pi*m_aa;
      t1=0.0;
      t2=larg;
      vM=valorM;
      vN=valorN;
    }
    double uDelta=(u2-u1)/vM;
    double tDelta=(t2-t1)/vN;
    double []ang={u1,u1};
    double []compr={t1,t1};
    // Shared across pieces. The first stage sets it per vertex with transl already added; the
    // second stage sets it without transl and adds transl once after the piece is built.
    PdVector ptoIntGK=new PdVector(0.0,0.0,0.0);
    PdVector transl=new PdVector(-13.0*Pi,-33.0*Pi,2.0*raio*Pi);
    int ind=0;
    for(int i=0;i<vM;i++){
      ang[0]=ang[1];
      ang[1]+=uDelta;
      compr[1]=t1;
      for(int j=0; j<vN;j++){
        compr[0]=compr[1];
        compr[1]+=tDelta;
        int indV=0;
        int []aa=new int[2];
          if(m_a<=0.5){
           aa[0]=j;aa[1]=(int)((vM-1.0)-i);
           ind=parOrdInd(aa,(int)vN,(int)vM);
           }else{///trocado
           aa[0]=i;aa[1]=j;
           ind=parOrdInd(aa,(int)vM,(int)vN);
           }
        cilindro[ind].setNumVertices(numXLine*numYLine);
        if(m_a<=0.5){
            for(int l=0;l<numYLine;l++){
              t=(compr[1]-compr[0])*l/(numYLine-1)+compr[0];
            for(int k=0;k<numXLine;k++){
              u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
              PdVector v;
            if(u<0.01){
              //Klein no display na mesa
              v=new PdVector(Raio+raio-6.0*t,-16.0*t,
                            raio*u-m_aa*2.0*raio*Pi);
              v=somaVect(rotacaoVect(v,dir,Pi/2.0),trans);
              // Interior point for the flat part: (0.1,0.1,0.1) taken through the same rotation,
              // trans and transl as the vertices.
              PdVector pto=new PdVector(0.1,0.1,0.1);
              ptoIntGK=somaVect(transl,somaVect(
                rotacaoVect(pto,dir,Pi/2.0),trans));
            }
            else{
              //Klein no display
              v=new PdVector((Raio+raio*Math.cos(u))-6.0*t,
                 -16.0*t,
                 raio*Math.sin(u)-m_aa*2.0*raio*Pi);
              v=somaVect(rotacaoVect(v,dir,Pi/2.0),trans);
              // Interior point for the curved part, built from Raio and the piece's lower t bound
              // compr[0] in the frame of the vertex formula, then rotated and shifted like the
              // vertices.
              PdVector pto=new PdVector(Raio-6.0*compr[0],
                                        -16.0*compr[0],
                                        -2.0*raio*Pi);
              ptoIntGK=somaVect(transl,somaVect(
                rotacaoVect(pto,dir,Pi/2.0),trans));
            }
            cilindro[ind].setVertex(indV,somaVect(v,transl));
            indV++;
          }
        }
        cilindro[ind].makeQuadrConn(numXLine,numYLine);
        }else{
            for(int k=0;k<numXLine;k++){
              u=(ang[1]-ang[0])*k/(numXLine-1)+ang[0];
            for(int l=0;l<numYLine;l++){
              t=(-compr[1]+compr[0])*l/(numYLine-1)+compr[1];
              PdVector v;
              if(u<0.0){
                v=new PdVector((Raio+raio*Math.cos(Pi/2.0-t))-6.0*u+
                               12.0*m_aa*Pi, 
                               -16.0*u+32.0*m_aa*Pi,
                               raio*Math.sin(Pi/2.0-t)-2.0*raio*Pi);
                // Interior point of the straight part: the tube's centre line, with the cos and
                // sin terms dropped, at the piece's start angle ang[0].
                ptoIntGK=new PdVector(Raio-6.0*ang[0]+12.0*m_aa*Pi,
                               -16.0*ang[0]+32.0*m_aa*Pi,
                               -2.0*raio*Pi);
              }else{
               a=(raio+Raio)/(2.0*Raio);
               b=(-raio-Raio)/(raio-Raio);
               uu=2*Pi-u;
               bb=Pi/2.0*(1-Math.cos(uu/2-Pi/2)*
                            Math.cos(uu/2-Pi/2));
               if(uu<=2.0*Pi && uu>Pi){
                 v=new PdVector(6.0*Math.cos(uu)*(1.0+Math.sin(uu))+
                          a*Raio*(1.0-
                          (Math.cos(uu)/b))*Math.cos(t+Pi+bb),                    
                          16.0*Math.sin(uu),
                          a*Raio*(1.0-(Math.cos(uu)/b))
                          *Math.sin(t+bb));
                 // bx and by are the centre-curve terms of the bottle at uu = 2π−ang[0], used
                 // below for the interior point.
                 bx=6.0*Math.cos(2.0*Pi-ang[0])*(1.0+Math.sin(2.0*Pi-ang[0]));
                 by=16.0*Math.sin(2.0*Pi-ang[0]);
               }else{
                 v=new PdVector(
                          6.0*Math.cos(uu)*(1.0+Math.sin(uu))+
                          a*Raio*(1.0-(Math.cos(uu)/b))*
                          Math.cos(uu)*Math.cos(t+bb),
                          16.0*Math.sin(uu)+a*Raio*(1.0-(Math.cos(uu)/b))
                          *Math.sin(uu)*Math.cos(t+bb),
                          a*Raio*(1.0-(Math.cos(uu)/b))*Math.sin(t+bb));
                 bx=6.0*Math.cos(2.0*Pi-ang[0])*(1.0+Math.sin(2.0*Pi-ang[0]));
                 by=16.0*Math.sin(2.0*Pi-ang[0]);
               }
               v.set(v.m_data[0]+m_aa*12.0*Pi,
                     v.m_data[1]+m_aa*32.0*Pi,
                     v.m_data[2]-2.0*raio*Pi);
               // When 1.5π lies inside the piece's angle window, the interior point is (0,1,0)
               // instead of the centre-curve point; transl is added to either one after the loops.
               if(1.50*Pi>=ang[0] && 1.50*Pi<=ang[1])
                      ptoIntGK=new PdVector(0.0,1.0,0.0);
               else ptoIntGK=new PdVector(bx+m_aa*12.0*Pi,
                 by+m_aa*32.0*Pi,
                 -2.0*raio*Pi);
              }
            cilindro[ind].setVertex(indV,somaVect(v,transl));
            indV++;
          }
        }
            cilindro[ind].makeQuadrConn(numXLine,numYLine);
            // transl is added here because the second-stage interior points above were built
            // without it, unlike the vertices.
            ptoIntGK=somaVect(ptoIntGK,transl);
        }
        if(update)
          cilindro[ind].update(cilindro[ind]);
        int nInd=ind;
        cilindro[ind].showTransparency(true);
        cilindro[ind].setTransparency(Puzzle3D.transpMin);
        cilindro[ind].showBoundaries(facesFig[nInd].isShowingBoundaries());
        cilindro[ind].setGlobalBndColor(Puzzle3D.corArestas);
        cilindro[ind].setGlobalBndSize(Puzzle3D.sizeArestas);
        cilindro[ind].showElements(facesFig[nInd].isShowingElements());
        cilindro[ind].showEdges(facesFig[nInd].isShowingEdges());
        cilindro[ind].showElementColors(true);
        cilindro[ind].showSmoothElementColors(true);
        cilindro[ind].showSmoothLighting(true);
        cilindro[ind].showElementBackColors(false);
        cilindro[ind].setGlobalElementColor(facesFig[nInd].getGlobalElementColor());
        cilindro[ind].setVisible(facesFig[nInd].isVisible());
        //Actualizar Normais
        vert=new PdVector[]{cilindro[ind].getVertex(0),
              cilindro[ind].getVertex(numYLine-1),
              cilindro[ind].getVertex(numXLine*numYLine-1-(numYLine-1)),
              cilindro[ind].getVertex(numXLine*numYLine-1)};
        normal[ind]=vNormal(vert,ptoIntGK);     
      }
    }
  }
  //------------------------------------------------------------------------
  static void computePartesCilindroNumLines(PgElementSet cilindro,PdVector P,
                              PdVector Q,double raio,int numXLine,
                              int numYLine,double[]ang,double[]compr,
                              Color cor,Color corArestas,
                              double sizeArestas,double transp,
                              boolean mostraFaces,
                              boolean mostraArestas,
                              boolean mostraArestasMesmo,
                              Color corArestasMesmo,
                              double sizeArestasMesmo,boolean visivel){
    // Builds one piece of the P–Q tube. The angle spans ang[0]..ang[1] and the axial fraction k
    // spans compr[0]..compr[1], where k 0 is at P and k 1 is at Q, using the unit frame of
    // computeCilindroNumLines. Two edge styles are set and switched separately: the piece outline
    // as boundaries (corArestas, sizeArestas) and the interior mesh edges (corArestasMesmo,
    // sizeArestasMesmo).
    PdVector w,PQ=uv(P,Q),ortog=vectOrtogonal(PQ,1);
    ortog=uni(ortog);
    w=cross(PQ,ortog);
    w=uni(w);
    cilindro.setNumVertices(numXLine*numYLine);
    cilindro.setNumElements(numXLine+1);
    int ind=0;
    PdVector v;
    for(int i=0;i<numXLine;i++){
      double a=(ang[1]-ang[0])*i/(numXLine-1)+ang[0];
      for(int j=0;j<numYLine;j++){
        double k=(compr[1]-compr[0])*j/(numYLine-1)+compr[0];
        v=somaVect(somaVect(P,multiVectNum(k,uv(P,Q))),
                    somaVect(multiVectNum(raio*Math.cos(a),ortog),
                             multiVectNum(raio*Math.sin(a),w)));
        cilindro.setVertex(ind,v);
        ind++;
      }
    }
    cilindro.makeQuadrConn(numXLine,numYLine);
    cilindro.showTransparency(true);
    cilindro.setTransparency(transp);
    cilindro.showBoundaries(mostraArestas);
    cilindro.setGlobalBndColor(corArestas);
    cilindro.setGlobalBndSize(sizeArestas);
    cilindro.showElements(mostraFaces);
    cilindro.showEdges(mostraArestasMesmo);
    cilindro.setGlobalEdgeColor(corArestasMesmo);
    cilindro.setGlobalEdgeSize(sizeArestasMesmo);
    cilindro.showElementColors(true);
    cilindro.setGlobalElementColor(cor);
    cilindro.setVisible(visivel);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
  /**
   * Restyles a piece already built by computePartesCilindroNumLines with the same two edge styles
   * and leaves its vertices unchanged.
   */
  static void computePartesCilindroNumLinesProp(PgElementSet cilindro,
                              PdVector P,PdVector Q,double raio,
                              int numXLine,int numYLine,double[]ang,
                              double[]compr,Color cor,Color corArestas,
                              double sizeArestas,double transp,
                              boolean mostraFaces,boolean mostraArestas,
                              boolean mostraArestasMesmo,
                              Color corArestasMesmo,double sizeArestasMesmo,
                              boolean visivel){
    cilindro.showTransparency(true);
    cilindro.setTransparency(transp);
    cilindro.showBoundaries(mostraArestas);
    cilindro.setGlobalBndColor(corArestas);
    cilindro.setGlobalBndSize(sizeArestas);
    cilindro.showElements(mostraFaces);
    cilindro.showEdges(mostraArestasMesmo);
    cilindro.setGlobalEdgeColor(corArestasMesmo);
    cilindro.setGlobalEdgeSize(sizeArestasMesmo);
    cilindro.showElementColors(true);
    cilindro.setGlobalElementColor(cor);
    cilindro.setVisible(visivel);
    cilindro.showSmoothElementColors(true);
    cilindro.showSmoothLighting(true);
    cilindro.showElementBackColors(false);
    cilindro.update(cilindro);
  }
  /**
   * Returns the side of the 10×2 tube of computeCilindro as nine quads of corner points instead of
   * a PgElementSet. Quad i has the corners ring i at P, ring i at Q, ring i+1 at Q and ring i+1 at
   * P. Ring 9 is at angle 2π, the same place as ring 0, so the nine quads go all the way round.
   * The same integer division as in computeCilindro gives k values of 0 and 1.
   */
  static PdVector[][] computeCoordCilindro(PdVector P,PdVector Q,
                              double raio){
    PdVector PQ=uv(P,Q),ortog=vectOrtogonal(PQ,1);
    PdVector w=cross(PQ,ortog);
    int numXLine=10;
    int numYLine=2;
    PdVector [][]faces=new PdVector[numXLine-1][4];
    int ind=0;
    PdVector [][]vert=new PdVector[numXLine][2];
    for(int i=0;i<numXLine;i++){
      double a=2.0*Pi*i/(numXLine-1);
      for(int j=0;j<numYLine;j++){
        double k=j/(numYLine-1);
        vert[i][j]=somaVect(somaVect(P,multiVectNum(k,uv(P,Q))),
                            somaVect(multiVectNum(raio*Math.cos(a),ortog),
                                     multiVectNum(raio*Math.sin(a),w)));
      }
    }
    int indV=0;
    for(int i=0;i<numXLine-1;i++){
      faces[ind][0]=vert[indV][0];
      faces[ind][1]=vert[indV][1];
      indV++;
      faces[ind][2]=vert[indV][1];
      faces[ind][3]=vert[indV][0];
      ind++;
    }
    return faces;
  }

  static void computeGrellha(PgElementSet grelha,int xMin, int xMax,
                             int yMin, int yMax, Color corGrelha,
                             double sizeGrelha,Color corFundo ){
    // Builds one grid line per integer step: xMin 0 and xMax 4 give 5 lines and 4 cells across.
    // Only the edge colour, face colour and edge size are set, and update is not called here.
    grelha.computePlane(xMax-xMin+1, yMax-yMin+1, xMin,yMin,xMax,yMax);
    grelha.setGlobalEdgeColor(corGrelha);
    grelha.setGlobalElementColor(corFundo);
    grelha.setGlobalEdgeSize(sizeGrelha);
  }
  /**
   * Standard Möbius strip of radius raio. The centre circle is raio·(cos u, sin u, 0), and the
   * width offset v·raio is turned by u/2, so after one full turn (u = 2π) the offset has flipped
   * sign and the two edges join crosswise. v runs from altura/2 down to −altura/2. Example: u 0
   * and v altura/2 give (raio·(1+altura/2), 0, 0).
   */
  static void computeTiraMoebius(PgElementSet tiraParam,double raio,
                                 double altura,double rot,int numXLines,
                                 int numYLines,Color cor,boolean mostraFaces,
                                 boolean mostraArestas,boolean visivel){
    double x,y,z,v,xx,yy;
    double zMin=-altura/2.0,zMax=altura/2.0;
    int ind=0;
    tiraParam.setNumVertices(numXLines*numYLines);
    for(double i=0;i<numXLines;i++){
      double u=2.0*Pi*i/(numXLines-1);
        for(double j=0;j<numYLines;j++){
          v=j*(-zMax+zMin)/(numYLines-1)+zMax;
          xx=raio*(Math.cos(u)+v*Math.cos(u/2)*Math.cos(u));
          yy=raio*(Math.sin(u)+v*Math.cos(u/2)*Math.sin(u));
          x=xx;
          y=yy;
          z=raio*v*Math.sin(u/2);
          tiraParam.setVertex(ind++,x,y,z);
        }
    }
    tiraParam.makeQuadrConn(numXLines,numYLines);
    tiraParam.setGlobalElementColor(cor);
    tiraParam.showEdges(mostraArestas);
    tiraParam.showElements(mostraFaces);
    tiraParam.setVisible(visivel);
    tiraParam.showSmoothElementColors(true);
    tiraParam.showSmoothLighting(true);
    tiraParam.showElementBackColors(false);
    tiraParam.update(tiraParam);
  }
  /**
   * Builds one band of a Möbius strip divided across its width, over the angles angX[0]..angX[1].
   * (2·valorN−2)/(valorN−1) is integer division equal to 2, so coeficienteTrans = 2·indI − valorN
   * + 2, and v runs from coeficienteTrans·zMin to that value plus altura. Example with valorN 3:
   * indI 0, 1 and 2 give the bands [altura/2, 3·altura/2], [−altura/2, altura/2] and [−3·altura/2,
   * −altura/2]. A valorN of 1 makes the integer division throw ArithmeticException.
   */
  static void computePartesTiraMoebius(PgElementSet tiraParam,double raio,
                                       double altura,double rot,
                                       int numXLines,int numYLines,
                                       double []angX,double alt,int indI,
                                       int valorN,
                                       Color cor,Color corArestas,
                                       double sizeArestas,
                                       double transp,
                                       boolean mostraFaces,
                                       boolean mostraArestas,
                                       boolean visivel){
    double x,y,z,v,xx,yy;
    double coeficienteTrans=(2*valorN-2)/(valorN-1)*indI-valorN+2;
    double zMin=-altura/2.0,zMax=altura/2.0;
    int ind=0;
    tiraParam.setNumVertices(numXLines*numYLines);
    for(double i=0;i<numXLines;i++){
      double u=(angX[1]-angX[0])*i/(numXLines-1)+angX[0];
        for(double j=0;j<numYLines;j++){
          v=j*(zMax-zMin)/(numYLines-1)+coeficienteTrans*zMin;
          xx=raio*(Math.cos(u)+v*Math.cos(u/2)*Math.cos(u));
          yy=raio*(Math.sin(u)+v*Math.cos(u/2)*Math.sin(u));
          x=xx;
          y=yy;
          z=raio*v*Math.sin(u/2);
          tiraParam.setVertex(ind++,x,y,z);
        }
    }
    tiraParam.makeQuadrConn(numXLines,numYLines);
    tiraParam.showTransparency(true);
    tiraParam.setTransparency(transp);
    tiraParam.setGlobalElementColor(cor);
    tiraParam.showBoundaries(mostraArestas);
    tiraParam.setGlobalBndColor(corArestas);
    tiraParam.setGlobalBndSize(sizeArestas);
    tiraParam.showEdges(false);
    tiraParam.showElements(mostraFaces);
    tiraParam.setVisible(visivel);
    tiraParam.showSmoothElementColors(true);
    tiraParam.showSmoothLighting(true);
    tiraParam.showElementBackColors(false);
    tiraParam.update(tiraParam);
  }
  /**
   * Restyles a band built by computePartesTiraMoebius and leaves its vertices unchanged.
   */
  static void computePartesTiraMoebiusProp(PgElementSet tiraParam,
                                       double raio,double altura,double rot,
                                       int numXLines,int numYLines,
                                       double []angX,double alt,int indI,
                                       int valorN,
                                       Color cor,Color corArestas,
                                       double sizeArestas,double transp,
                                       boolean mostraFaces,
                                       boolean mostraArestas,
                                       boolean visivel){
    tiraParam.showTransparency(true);
    tiraParam.setTransparency(transp);
    tiraParam.setGlobalElementColor(cor);
    tiraParam.showBoundaries(mostraArestas);
    tiraParam.setGlobalBndColor(corArestas);
    tiraParam.setGlobalBndSize(sizeArestas);
    tiraParam.showEdges(false);
    tiraParam.showElements(mostraFaces);
    tiraParam.setVisible(visivel);
    tiraParam.showSmoothElementColors(true);
    tiraParam.showSmoothLighting(true);
    tiraParam.showElementBackColors(false);
    tiraParam.update(tiraParam); 
  }
  /**
   * Builds a closed bottle surface from a parametrisation with offset a. inter = a + cos(u/2)·sin
   * v − sin(u/2)·sin 2v sets the distance from the axis, and altura scales the height term. The
   * computed (x, y, z) is stored as (z, x, y), so the height goes on the first display axis.
   */
  static void computeGarrafaKlein1(PgElementSet garrafa,double a,
                                   double altura,int numXLines,int numYLines,
                                   Color cor,boolean mostraFaces,
                                   boolean mostraArestas,boolean visivel){
    double x,y,z;
  	int ind=0;
    garrafa.setNumVertices(numXLines*numYLines);
    for(double i=0;i<numXLines;i++){
      double u=2.0*Pi*i/(numXLines-1);
        for(double j=0;j<numYLines;j++){
          double v=2.0*Pi*j/(numYLines-1);
          double inter=a+Math.cos(u/2.0)*Math.sin(v)-Math.sin(u/2.0)*Math.sin(2.0*v);
          x=inter*Math.cos(u);
          y=inter*Math.sin(u);
          z=altura*(Math.sin(u/2.0)*Math.sin(v)+
                    Math.cos(u/2.0)*Math.sin(2.0*v));
          garrafa.setVertex(ind++, z, x, y);
        }
    }
    garrafa.makeQuadrConn(numXLines,numYLines);
    garrafa.setGlobalElementColor(cor);
    garrafa.showEdges(mostraArestas);
    garrafa.showElements(mostraFaces);
    garrafa.setVisible(visivel);
    garrafa.showSmoothElementColors(true);
    garrafa.showSmoothLighting(true);
    garrafa.showElementBackColors(false);
    garrafa.update(garrafa);
  }
  /**
   * Klein bottle built around the centre curve bx = 6·cos u·(1+sin u), by = 16·sin u, with tube
   * radius rad = a·R·(1−cos u/b), where a = (r+R)/(2R) and b = (R+r)/(R−r); at u = 2π the radius
   * simplifies to r. Both u and v run from 2π down to 0. Over (π, 2π] the cross-section stays in
   * the plane of the first and third axes; elsewhere it turns with the direction (cos u, sin u,
   * 0). bb rotates the start angle of the cross-section along the bottle.
   */
  static void computeGarrafaKlein(PgElementSet garrafa,double R,
                                   double r,int numXLines,int numYLines,
                                   Color cor,boolean mostraFaces,
                                   boolean mostraArestas,boolean visivel){
    double x,y,z,v,u,a,b,rad,bx,by,bb,second;//rad=r
  	int ind=0;
    a=(r+R)/(2.0*R);
    b=(-r-R)/(r-R);
    second=Pi/2.0;
    garrafa.setNumVertices(numXLines*numYLines);
    for(double i=0;i<numXLines;i++){
      u=-2.0*Pi*i/(numXLines-1)+2*Pi;
      bb=second*(1-Math.pow(Math.cos(u/2-Pi/2),2));
      rad=a*R*(1-(Math.cos(u)/b));
      bx=6.0*Math.cos(u)*(1.0+Math.sin(u));
      by=16.0*Math.sin(u);
      for(double j=0;j<numYLines;j++){
         v=-2.0*Pi*j/(numYLines-1)+2*Pi;
         if(u>Pi && u<=2.0*Pi){
           x=bx+rad*Math.cos(v+Pi+bb);
           y=by;
         }
         else{
           x=bx+rad*Math.cos(u)*Math.cos(v+bb);
           y=by+rad*Math.sin(u)*Math.cos(v+bb);
         }
         z=rad*Math.sin(v+bb);
         garrafa.setVertex(ind++, x, y, z);
      }
    }
    garrafa.makeQuadrConn(numXLines,numYLines);
    garrafa.setGlobalElementColor(cor);
    garrafa.showEdges(mostraArestas);
    garrafa.showElements(mostraFaces);
    garrafa.setVisible(visivel);
    garrafa.showSmoothElementColors(true);
    garrafa.showSmoothLighting(true);
    garrafa.showElementBackColors(false);
    garrafa.update(garrafa);
  }
  /**
   * Patch of computeGarrafaKlein between angX[0]..angX[1] and angY[0]..angY[1], with both ranges
   * walked from the upper bound down like the full bottle. It is styled as a puzzle piece with
   * transparency and a boundary outline.
   */
  static void computePartesGarrafaKlein(PgElementSet garrafa,
                                   double R,double r,
                                   int numXLines,int numYLines,
                                   double []angX,double []angY,
                                   Color cor,Color corArestas,
                                   double sizeArestas,double transp,
                                   boolean mostraFaces,
                                   boolean mostraArestas,
                                   boolean visivel){
    double x,y,z,v,u,a,b,rad,bx,by,bb,second;
  	int ind=0;
    a=(r+R)/(2*R);
    b=(-r-R)/(r-R);
    second=Pi/2.0;
    garrafa.setNumVertices(numXLines*numYLines);
    for(double i=0;i<numXLines;i++){
      u=(-angX[1]+angX[0])*i/(numXLines-1)+angX[1];
      bb=second*(1-Math.pow(Math.cos(u/2-Pi/2),2));
      rad=a*R*(1-(Math.cos(u)/b));
      bx=6.0*Math.cos(u)*(1+Math.sin(u));
      by=16.0*Math.sin(u);
        for(double j=0;j<numYLines;j++){
          v=(-angY[1]+angY[0])*j/(numYLines-1)+angY[1];
          if(u>Pi && u<=2.0*Pi){
            x=bx+rad*Math.cos(v+Pi+bb);
            y=by;
          } 
          else{
            x=bx+rad*Math.cos(u)*Math.cos(v+bb);
            y=by+rad*Math.sin(u)*Math.cos(v+bb);
          } 
          z=rad*Math.sin(v+bb);
          garrafa.setVertex(ind++, x, y, z);
        }
    }
    garrafa.makeQuadrConn(numXLines,numYLines);
    garrafa.setGlobalElementColor(cor);
    garrafa.showTransparency(true);
    garrafa.setTransparency(transp);
    garrafa.setGlobalElementColor(cor);
    garrafa.showBoundaries(mostraArestas);
    garrafa.setGlobalBndColor(corArestas);
    garrafa.setGlobalBndSize(sizeArestas);
    garrafa.showEdges(false);
    garrafa.showElements(mostraFaces);
    garrafa.setVisible(visivel);
    garrafa.showSmoothElementColors(true);
    garrafa.showSmoothLighting(true);
    garrafa.showElementBackColors(false);
    garrafa.update(garrafa);
  }
  /**
   * Returns the new vector u+v, built from the first three entries of each; neither input is
   * changed.
   */
  static PdVector somaVect(PdVector u,PdVector v){
    PdVector soma=new PdVector(u.m_data[0]+v.m_data[0],
                        u.m_data[1]+v.m_data[1],
                        u.m_data[2]+v.m_data[2]);
    return soma;
  }
  /**
   * Returns the new vector u−v, computed component by component on three entries.
   */
  static PdVector difVect(PdVector u,PdVector v){
    PdVector diferença=new PdVector(u.m_data[0]-v.m_data[0],
                                    u.m_data[1]-v.m_data[1],
                                    u.m_data[2]-v.m_data[2]);
    return diferença;
  }
  /**
   * Returns a vector of length r perpendicular to u. It starts from e1, or from e2 when u lies
   * within about 18° of the x axis (|û·e1| > 0.95), removes the part along û and rescales to
   * length r. Example: u (1,0,0) with r 1 picks e2 and returns (0,1,0). A zero u gives NaN entries
   * through uni.
   */
  static PdVector vectOrtogonal(PdVector u,double r){
    PdVector e1=new PdVector(1,0,0),e2=new PdVector(0,1,0);
    PdVector e,uUni=uni(u),vectorOrtogonal;
    if(Math.abs(produtoEscalar(uUni,e1))>0.95) e=e2;
    else e=e1;
    vectorOrtogonal=multiVectNum(r,uni(difVect(e,
                            multiVectNum(produtoEscalar(uUni,e),uUni))));
    return vectorOrtogonal;
  }
  /**
   * Scales v by u into a new vector; multiNumVect below does the same thing.
   */
  static PdVector multiVectNum(double u,PdVector v){
    PdVector multiplicacao=new PdVector(u*v.m_data[0],u*v.m_data[1],
                                        u*v.m_data[2]);
    return multiplicacao;
  }
  /**
   * True when each of the three components differs by at most eps. The test is done per axis, not
   * on the distance between the points.
   */
  static boolean iguais(PdVector u,PdVector v,double eps){
    boolean saoIguais;
    if(Math.abs(u.m_data[0]-v.m_data[0])<=eps && 
       Math.abs(u.m_data[1]-v.m_data[1])<=eps && 
       Math.abs(u.m_data[2]-v.m_data[2])<=eps)
      saoIguais=true;
    else saoIguais=false;
    return saoIguais;
  } 
  /**
   * Vector from point u to point v, that is v−u; uv(P,Q) is the P-to-Q axis used by the tube
   * builders.
   */
  static PdVector uv(PdVector u,PdVector v){
    PdVector uv=new PdVector(-u.m_data[0]+v.m_data[0],
                           -u.m_data[1]+v.m_data[1],
                           -u.m_data[2]+v.m_data[2]);
    return uv;
  }
  static PdVector multiNumVect(double u,PdVector v){
    PdVector multiplicacao=new PdVector(u*v.m_data[0],u*v.m_data[1],
                                                      u*v.m_data[2]);
    return multiplicacao;
  }
  static double produtoEscalar(PdVector u,PdVector v) {
    double produto = PdVector.dot(u, v);
    return produto;
  }
  //Produz uma matriz3x3 por um vector
  static PdVector produtoMaVect(PdVector[] m,PdVector v) {
    // The matrix is stored as its three rows, so each result entry is one row dotted with v.
    double x=produtoEscalar(m[0], v);
    double y=produtoEscalar(m[1], v);
    double z=produtoEscalar(m[2], v);
    PdVector produto=new PdVector(x,y,z);
    return produto;
  }
  //Dada uma matriz3x3, obs:matrix[linha],transpor->matrix[coluna] (linha)
  static PdVector[] transpose(PdVector[] m) {
    // Row i of the result collects entry i of every input row; rows (1,2,3), (4,5,6), (7,8,9)
    // become (1,4,7), (2,5,8), (3,6,9).
    PdVector[] matrizTransp=new PdVector[3];
    matrizTransp[0]=new PdVector(m[0].m_data[0],m[1].m_data[0],m[2].m_data[0]);
    matrizTransp[1]=new PdVector(m[0].m_data[1],m[1].m_data[1],m[2].m_data[1]);
    matrizTransp[2]=new PdVector(m[0].m_data[2],m[1].m_data[2],m[2].m_data[2]);
    return matrizTransp;
  }
  //Multiplica Matrizes 3x3
  static PdVector[] produtoM(PdVector[] m, PdVector[] n) {
    // Entry (i,k) is row i of m dotted with row k of nᵀ, which is column k of n, giving the usual
    // product m·n.
    PdVector[] produto=new PdVector[3];//vector de vectores
    double x,y,z;
    PdVector[] nT=transpose(n);
    for (int i=0; i<3; i++) {
      x=produtoEscalar(m[i],nT[0]);
      y=produtoEscalar(m[i],nT[1]);
      z=produtoEscalar(m[i],nT[2]);
      produto[i]=new PdVector(x,y,z);
    }
    return produto;
  }
  /**
   * Cross product v×u computed by the library into a new vector. The order matters, since u×v is
   * its negative.
   */
  static PdVector cross(PdVector v, PdVector u) {
    PdVector prodExt=PdVector.crossNew(v, u);//vector
    return prodExt;
  }
  //Roda u de um angulo ang em torno do eixo w
  static PdVector rotacaoVect(PdVector u,PdVector w,double ang){
    // Builds an orthonormal frame (vv, ww×vv, ww) around the unit axis ww and conjugates a turn
    // about the frame's third axis: rot = ref·A·refᵀ. A has rows (cos, sin, 0) and (−sin, cos, 0),
    // so the turn runs opposite to the right-hand sense about w. For w (0,0,1), u (1,0,0) and ang
    // π/2 the result is (0,−1,0).
    PdVector uu,vv,ww=uni(w),e1=new PdVector(1,0,0),
             e2=new PdVector(0,1,0);
    // Picking the basis vector with the smaller |w·e| keeps ww×uu away from zero; a tie goes to
    // e2.
    if(Math.abs(produtoEscalar(w,e1))<
       Math.abs(produtoEscalar(w,e2)))
      uu=e1;
    else  uu=e2;
    vv=uni(cross(ww,uu));
    PdVector [] ref=new PdVector[3];
    PdVector [] refInter=new PdVector[3];
    refInter[0]=vv;
    refInter[1]=cross(ww,vv);
    refInter[2]=ww;
    // ref has the frame vectors as columns, so refᵀ takes u into frame coordinates and ref carries
    // the turned coordinates back.
    ref=transpose(refInter);
    PdVector []a=new PdVector[3];
    for(int i=0;i<6;i++){
    a[0]=new PdVector(Math.cos(ang),Math.sin(ang),0);
    a[1]=new PdVector(-Math.sin(ang),Math.cos(ang),0);}
    a[2]=new PdVector(0,0,1);
    PdVector []rot=produtoM(produtoM(ref,a),transpose(ref));
    // Subtracting and adding the zero vector leave rot·u unchanged, so the rotation is about an
    // axis through the origin.
    PdVector rotP=somaVect(produtoMaVect(rot,
                           difVect(u,new PdVector(0,0,0))),new PdVector(0,0,0));
    return rotP;
  }
  /**
   * Inside-or-on test for the ball of radius r around C. It compares the squared distance with r²
   * and so needs no square root; (3,4,0) with C at the origin and r 5 counts as inside, since 25 ≤
   * 25.
   */
  static boolean ptoEsf(double x,double y, double z,
                        PdVector C, double r){
    double rel;
    boolean pertence;
    rel=Math.pow(x-C.m_data[0],2.0)+
        Math.pow(y-C.m_data[1],2.0)+
        Math.pow(z-C.m_data[2],2.0);
    if(rel<=r*r) pertence=true;
    else pertence=false;
    return pertence;
  }
  /**
   * Same ball test, with the point passed as a PdVector.
   */
  static boolean ptoEsfP(PdVector P, PdVector C, double r){
    double rel;
    boolean pertence;
    rel=Math.pow(P.m_data[0]-C.m_data[0],2.0)+
        Math.pow(P.m_data[1]-C.m_data[1],2.0)+
        Math.pow(P.m_data[2]-C.m_data[2],2.0);
    if(rel<=r*r) pertence=true;
    else pertence=false;
    return pertence;
  }
  static boolean ptoFace(PdVector P, PdVector[]face){
    boolean pertence=true;
    return pertence;
  }
  /**
   * Plane value N·X − N·P at X = (x,y,z). It is zero on the plane through P with normal N and
   * positive on the side N points to, and its size is the distance scaled by |N|; N (0,0,2), P at
   * the origin and z 3 give 6.
   */
  static double f(PdVector N,PdVector P,double x,double y,double z){
    double d=-PdVector.dot(N,P);
    double k=N.m_data[0]*x+N.m_data[1]*y+N.m_data[2]*z+d;
    return k;
  }
  /**
   * Same plane value with the constant given directly: N·X + d.
   */
  static double fD(PdVector N,double d,double x,double y,double z){
    double k=N.m_data[0]*x+N.m_data[1]*y+N.m_data[2]*z+d;
    return k;
  }
  /**
   * Form of f that takes the point as a PdVector.
   */
  static double fP(PdVector N,PdVector P,PdVector ponto){
    double d=-PdVector.dot(N,P);
    double k=N.m_data[0]*ponto.m_data[0]+
             N.m_data[1]*ponto.m_data[1]+
             N.m_data[2]*ponto.m_data[2]+d;
    return k;
  }
  /**
   * Euler characteristic V − E + F, computed from ints and returned as a double; a cube gives 8 −
   * 12 + 6 = 2.
   */
  static double caractEuler(int nV,int nA,int nF){
    double cEuler=nV-nA+nF;
    return cEuler;
  }
  /**
   * Euclidean length of the first three entries; (3,4,0) gives 5.
   */
  static double nor(PdVector v){
    double norma=Math.sqrt(Math.pow(v.m_data[0],2)+
                           Math.pow(v.m_data[1],2)+
                           Math.pow(v.m_data[2],2));
    return norma;
  }
  static PdVector uni(PdVector v){//obter vector unitario
    // nor(v) is recomputed for each component. A zero vector gives 0/0, so every entry becomes
    // NaN.
    PdVector vectorUnitario=new PdVector(v.m_data[0]/nor(v),
                                         v.m_data[1]/nor(v),
                                         v.m_data[2]/nor(v));
    return vectorUnitario;
  }
  /**
   * Linear map that sends a to c and b to d, applied to x; a 0, b 10, c 0, d 100 and x 5 give 50.
   * When a equals b the map has no slope, and 0.0 is returned.
   */
  static double fIntervalo(double x,double a, double b, double c, double d){
    double y;
    if(b-a!=0) y=(d-c)/(b-a)*x+(c*b-a*d)/(b-a);
    else y=0.0;
    return y;
  }
  /**
   * Button factory that applies the font, tooltip, colours, the Dados.ButtBordo border, zero
   * margins, centred vertical alignment and a hand cursor.
   */
  static JButton jButton(String legenda, Font tipoLetra,
                          Color corBack, Color corFore, String funcao){
    JButton botao=new JButton(legenda);
    botao.setFont(tipoLetra);
    botao.setToolTipText(funcao);
    botao.setBackground(corBack);
    botao.setBorder(Dados.ButtBordo);
    botao.setBorderPainted(true);
    botao.setMargin(new Insets(0,0,0,0));
    botao.setContentAreaFilled(true);
    botao.setAlignmentY(0.5f);
    botao.setForeground(corFore);
    botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    return botao;
  }
  /**
   * Toggle-button factory with font, tooltip, colours and a hand cursor; the button starts
   * unselected, as a new JToggleButton does.
   */
  static JToggleButton jTButton(String legenda, Font tipoLetra,
                          Color corBack, Color corFore, String funcao){
    JToggleButton botao=new JToggleButton(legenda);
    botao.setFont(tipoLetra);
    botao.setToolTipText(funcao);
    botao.setForeground(corFore);
    botao.setBackground(corBack);
    botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    botao.isSelected();
    botao.setContentAreaFilled(true);
    return botao;
  }
  /**
   * Builds an AWT Checkbox rather than a Swing one, with colours, font, hand cursor and the
   * initial state estado; it takes no tooltip.
   */
  static Checkbox checkB(String legenda, Font tipoLetra,
                       Color corBack, Color corFore,boolean estado){
    Checkbox check=new Checkbox(legenda);
    check.setBackground(corBack);
    check.setForeground(corFore);
    check.setFont(tipoLetra);
    check.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    check.setState(estado);
    return check;
  }
  /**
   * Swing check box with tooltip, colours, font, hand cursor and initial selection estado.
   */
  static JCheckBox jCheckB(String legenda,String funcao,Font tipoLetra,
                         Color corBack,Color corFore,boolean estado){
    JCheckBox check=new JCheckBox(legenda);
    check.setBackground(corBack);
    check.setForeground(corFore);
    check.setToolTipText(funcao);
    check.setFont(tipoLetra);
    check.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    check.setSelected(estado);
    return check;
  }
  /**
   * The field holds an Integer value, so its formatter edits whole numbers. Setting two columns
   * fixes its preferred width.
   */
  static JFormattedTextField textFieldInt(int valor,String funcao){
    JFormattedTextField tf;
    tf=new JFormattedTextField();
    tf.setValue(new Integer(valor));
    tf.setToolTipText(funcao);
    tf.setColumns(2);
    return tf;
  }
  /**
   * One-row, two-column panel with the label (sharing the field's tooltip) on the left and the
   * field on the right, in equal cells.
   */
  static PsPanel painelTextField(JFormattedTextField tf, String tfLegenda
                                ,String funcao,Font tipoLetra){
    PsPanel pTF=new PsPanel();
    pTF.setLayout(new GridLayout(1,2));
    JLabel legenda=new JLabel(tfLegenda);
    legenda.setFont(tipoLetra);
    legenda.setToolTipText(funcao);
    pTF.add(legenda);
    pTF.add(tf);
    return pTF;
  }
  /**
   * Horizontal slider with minor ticks every minTick and major ticks every maxTick, painted
   * labels, and a label table holding two entries: the digits of minStr at value 0 and those of
   * maxStr at value max. Setting the table replaces the default numbered labels; when min is 0 the
   * two labels sit at the ends of the slider.
   */
  static JSlider slider(String funcao , int min, int max, int inicio,
     int minTick, int maxTick, int minStr, int maxStr, Color corBack,
     Color corFore,Font tipoLetra){
    JSlider slider=new JSlider(JSlider.HORIZONTAL,min,max,inicio);
    slider.setMajorTickSpacing(maxTick);
    slider.setMinorTickSpacing(minTick);
    slider.setBackground(corBack);
    slider.setForeground(corFore);
    slider.setFont(tipoLetra);
    slider.setPaintTicks(true);
    slider.setPaintLabels(true);
    slider.setToolTipText(funcao);
    slider.getRootPane();
    slider.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    Hashtable labelTable=new Hashtable();
    labelTable.put(new Integer(0),
                   new JLabel(new Integer(minStr).toString()));
    labelTable.put(new Integer(max),
                   new JLabel(new Integer(maxStr).toString()));
    slider.setLabelTable(labelTable);
    return slider;
  }
  /**
   * Same slider, but with the text labels minStr and maxStr at values 0 and max.
   */
  static JSlider sliderStr(String funcao , int min, int max, int inicio,
     int minTick, int maxTick, String minStr, String maxStr, Color corBack,
     Color corFore,Font tipoLetra){
    JSlider slider=new JSlider(JSlider.HORIZONTAL,min,max,inicio);
    slider.setMajorTickSpacing(maxTick);
    slider.setMinorTickSpacing(minTick);
    slider.setBackground(corBack);
    slider.setForeground(corFore);
    slider.setFont(tipoLetra);
    slider.setPaintTicks(true);
    slider.setPaintLabels(true);
    slider.setToolTipText(funcao);
    slider.getRootPane();
    slider.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    Hashtable labelTable=new Hashtable();
    labelTable.put(new Integer(0),new JLabel(minStr));
    labelTable.put(new Integer(max),new JLabel(maxStr));
    slider.setLabelTable(labelTable);
    return slider;
  }
  /**
   * Panel with the slider in the centre and its label to the west. The label sits in a two-row
   * grid, so it takes the upper half of that column.
   */
  static PsPanel painelSlider(JSlider slider,String sliderLegenda
                              ,String funcao,Font tipoLetra){
    PsPanel pTF=new PsPanel();
    pTF.setLayout(new BorderLayout());
    JLabel legenda=new JLabel(sliderLegenda, JLabel.CENTER);
    legenda.setAlignmentX(0.5f);
    legenda.setFont(tipoLetra);
    legenda.setToolTipText(funcao);
    PsPanel leg=new PsPanel();
    leg.setLayout(new GridLayout(2,1));
    leg.add(legenda);
    pTF.add(leg,BorderLayout.WEST);
    pTF.add(slider,BorderLayout.CENTER);
    return pTF;
  }
  /**
   * Stacks the given panel, the centred label and the slider in three equal rows of a new panel.
   */
  static PsPanel painelSliderP(PsPanel painel,JSlider slider,String sliderLegenda
                              ,String funcao,Font tipoLetra){
    JLabel legenda=new JLabel(sliderLegenda, JLabel.CENTER);
    legenda.setAlignmentX(0.5f);
    legenda.setFont(tipoLetra);
    legenda.setToolTipText(funcao);
    PsPanel pTF=new PsPanel();
    pTF.setLayout(new GridLayout(3,1));
    pTF.add(painel);
    pTF.add(legenda);
    pTF.add(slider);
    return pTF;
  }
  /**
   * Radio button with font, tooltip, colours, hand cursor and initial state. It is not added to
   * any button group here.
   */
  static JRadioButton radioB(String nome,String funcao,Font tipoLetra,
                             Color corBack,Color corFore,boolean estado){
    JRadioButton rB=new JRadioButton(nome);
    rB.setFont(tipoLetra);
    rB.setToolTipText(funcao);
    rB.setBackground(corBack);
    rB.setForeground(corFore);
    rB.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    rB.setSelected(estado);
    return rB;
  }
  /**
   * Label with font, colours and a hand cursor. A JLabel is not opaque by default, so corBack
   * shows only if the label is made opaque.
   */
  static JLabel label(String nome,Font tipoLetra,Color corBack,Color corFore){
    JLabel rB=new JLabel(nome);
    rB.setFont(tipoLetra);
    rB.setBackground(corBack);
    rB.setForeground(corFore);
    rB.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    return rB;
  }
  //itemSel: numero da possibilidade seleccionada(o mesmo que indice)
  static JComboBox comboBox(String[]nomesPossibilidades
                            ,int itemSel,String funcao,Font tipoLetra,
            Color corBack,Color corFore){
    // itemSel must be −1 or a valid index into nomesPossibilidades; JComboBox rejects any other
    // value with IllegalArgumentException.
    JComboBox combo=new JComboBox(nomesPossibilidades);
    combo.setSelectedIndex(itemSel);
    combo.setToolTipText(funcao);
    combo.setFont(tipoLetra);
    combo.setBackground(corBack);
    combo.setForeground(corFore);
    combo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    return combo;
  }
}
