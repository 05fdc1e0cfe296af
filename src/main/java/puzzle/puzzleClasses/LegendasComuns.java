/*
 * Loads the multilingual label table used by the interface and keeps the shared colors, fonts and
 * borders. The class implements PgLoaderIf. read or load passes a reader to parse. parse tokenizes
 * a header (row count, language count, one flag token per language), then reads rows made of one
 * ignored key token followed by one string per language. converter then spreads those rows into
 * static arrays indexed by language. Because nLinguas and the arrays are static, every instance
 * and the rest of the package see whichever table was loaded last, and the arrays stay null until
 * a load succeeds.
 */
package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.BitSet;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import jv.loader.PgLoaderIf;
import jv.loader.PvDisplayOption;
import jv.object.PsDebug;
import jv.project.PgGeometryIf;
import jv.project.PgJvxSrc;

/**
 * Esta classe le o ficheiro de legendas.  
 */
public class LegendasComuns implements PgLoaderIf {
  
  /**
   * Number of languages, read from the file's second token; it is the length of bandeiras and of
   * every row array.
   */
  static int nLinguas;
  /**
   * One token per language, read right after the header, in the same order as the columns of each
   * row.
   */
  static String[] bandeiras;
  /**
   * Each array from here down is one row of the table, indexed by language; converter chooses the
   * row only by its fixed position in the file.
   */
  static String[] lingua;
  static String[] escLingua;
  static String[] resetLegenda;
  static String[] pickLegenda;
  static String[] opcoes;
  static String[] escolherFuncao;
  static String[] resetFuncao;
  static String[] escImg;
  static String[] escImgFuncao;
  static String[] imagemFuncao;
  static String[] outros;
  static String[] colagem; //vou ter de rever
  static String[] LM;
  static String[] LN;
  static String[] ImgMenu;
  static String[] baralhar;
  static String[] Bpar;
  static String[] Bimpar;
  static String[] FileList;
  static String[] numeros;
  static String[] pontos;
  static String[] setas;
  static String[] bolas;
  static String[] supMenu;
  static String[] Rect;
  static String[] Cil;
  static String[] Tor;
  static String[] Moeb;
  static String[] Klein;
  static String[] planoProj;
  static String[] cubo;
  static String[] modosPick0;
  static String[] modosPick1;
  static String[] modosPickMenu;
  static String[] modosPickMenuFuncao;
  static String[] ajudaLegenda;
  static String[] instrucoes;
  static String[] acercaDe;
  static String[] versao;
  static String[] nomeAssociacao;
  static String[] ajudaDinamica;
  static String[] ajudaDinamicaFuncao;
  static String[] ajudaFuncao;
  static String[] luzes;
  static String[] rodarLegenda;
  static String[] rodarFuncao; //vou ter de rever
  static String[] enrolarLegenda;
  static String[] enrolarFuncao; //vou ter de rever
  static String[] stopEnrFuncao;
  static String[] iniEnrolarFuncao;
  static String[] fimEnrolarFuncao;
  static String[] stopEnrLegenda;
  static String[] iniEnrolarLegenda;
  static String[] fimEnrolarLegenda;
  static String[] imagem;
  
  /**
   * Background color built from RGB components; menuBord2 uses a darker shade of it, so it must be
   * initialized before that border.
   */
  static Color corFundo=Metodos.corRGB(196,177,128); //equivale ao pano de fundo
  static Color corMenus= Dados.back_menu;//equivale ao return
  static Color corVoltaMenus=Dados.back_menu;
  static Color corBordo=Metodos.corRGB(238,238,244);//equivalea ao return tb
  static Color corLegenda=Metodos.corRGB(118,96,37).darker();//escrito nas labels
  static Color corSeleBotoes=Metodos.corRGB(254,209,118);//takes out the background colour in the buttons
  static Font tipoLetraLegenda=  new Font("Arial", Font.PLAIN, 12);
  static Font tipoLetraLegendaSl=  new Font("Arial", Font.PLAIN, 12);
  static Font tipoLetraGrande = new Font("Times New Roman",Font.PLAIN,28);
  
  /**
   * A 4 by 2 table of colors; each row pairs two colors.
   */
  static Color[][] corGradienteBotSolucao = {{Color.red, Color.blue},{Color.green, Color.white},{Color.magenta, Color.gray},{Color.pink, Color.cyan}};

  //---------------------------- Bordas ----------------------------------
  static Border bordo;
  static Border menuBord1=BorderFactory.createEtchedBorder();
  static Border menuBord2=BorderFactory.createMatteBorder(1, 1, 1, 1, corFundo.darker());
  static {
    // Static initializers run in textual order, so this block sees menuBord2 already built; placed
    // above that declaration it would copy null into bordo.
    bordo=menuBord2;
  }
  /**
   * Matte borders of 3 and 4 pixels; corMenus and corVoltaMenus both take their value from
   * Dados.back_menu.
   */
  static Border bordoApplet=BorderFactory.createMatteBorder(3, 3, 3, 3, corMenus);
  static Border bordoPainel=BorderFactory.createMatteBorder(4, 4, 4, 4, corVoltaMenus);

  
  /*****************************************************************
   * Leura do reader dos dados 
   *****************************************************************
   */  
  protected PgJvxSrc[] m_geomArr;
    
  /**
   * Returns true once converter has run. If the reader throws IOException, it warns with the line
   * number, last sval and token type and returns false. The geom argument is not used here.
   */
  protected boolean parse(BufferedReader bufReader, PgJvxSrc geom) {
    StreamTokenizer st = new StreamTokenizer(bufReader);
        
    // Making '/' ordinary stops it from starting a comment as it does in the default tokenizer;
    // '#' is set below as the only comment character.
    st.ordinaryChars('/', '/');
    st.ordinaryChars('_','_');
    st.eolIsSignificant(false);
    // Clearing '-', '+', '.' and the digits first removes the numeric flag that the default
    // tokenizer gives them. Without this, a token like 55 would come back as TT_NUMBER with a null
    // sval, and Integer.parseInt would fail. The wordChars calls below then turn these characters
    // into word characters.
    st.ordinaryChar('-');
    st.ordinaryChar('+');
    st.ordinaryChar('.');
    st.ordinaryChars('0','0');
    st.ordinaryChars('1','9');

    st.wordChars('^', '^');
    st.wordChars('&', '&');
    st.wordChars('$', '$');
    st.wordChars('(', '(');
    st.wordChars(')', ')');
    st.wordChars('~', '~');
    st.wordChars('@', '@');
    st.wordChars('-', '-');
    st.wordChars('+', '+');
    st.wordChars('*', '*');
    st.wordChars('0', '0');
    st.wordChars('1', '9');
    st.wordChars('.', '.');
    st.wordChars(',', ',');
    st.wordChars(';', ';');
    st.wordChars('_','_');
    st.wordChars(':',':');
    st.wordChars('_','_');
    // Whitespace still separates tokens, so a label that contains spaces must be quoted; quoted
    // text also ends up in sval.
    st.commentChar('#');
    
    try {
      st.nextToken();
      // Header: the first token is the number of rows and the second the number of languages.
      // Example: a header "55 2 pt en" gives nov=55, nLinguas=2 and bandeiras={"pt","en"}.
      int nov= (int) Integer.parseInt(st.sval);
      st.nextToken();
      nLinguas= (int) Integer.parseInt(st.sval);

      bandeiras = new String[nLinguas];
      for (int i=0;i<nLinguas;i++) {
        st.nextToken();
        bandeiras[i]= st.sval;
      }

      String[][] nomes=new String[nov][nLinguas];
      for(int i=0;i<nomes.length;i++) nomes[i]= new String[nLinguas];

      for(int i=0;i<nomes.length;i++) {
        // The first token of each row is a key that is read and discarded; only the nLinguas
        // tokens after it are stored.
        st.nextToken();
        for(int j = 1; j < nLinguas+1;j++) {
          st.nextToken();
          nomes[i][j-1]= st.sval;
        }
      }

      // converter reads rows 0 to 54, so a file with fewer than 55 rows ends in an
      // ArrayIndexOutOfBoundsException there; any extra rows are ignored.
      converter(nomes);
      return (true);
    }
    catch (IOException e) {
      PsDebug.warning("Exception thrown = "+e.toString()+
      "\n\tparsing broke abnormally in line="+st.lineno()+
      ",\n\treading st.sval="+st.sval+
      ",\n\tst.ttype="+st.ttype);
      return false;
    }
  }
  /*****************************************************************
   * Verifica qual a linha do file onde estao as diferentes partes 
   *****************************************************************
   */
  public static void converter(String[][] nomes){
    
    // Each field is first given a new array and then replaced by the row itself. Afterwards the
    // static field and nomes[k] are the same array, and only the row index decides which label
    // goes where.
    lingua = new String[nLinguas];
    lingua=nomes[0];
    escLingua = new String[nLinguas];
    escLingua=nomes[1];
    pickLegenda = new String[nLinguas];
    pickLegenda=nomes[2];
    resetLegenda = new String[nLinguas];
    resetLegenda=nomes[3];
    escolherFuncao = new String[nLinguas];
    escolherFuncao=nomes[4];
    resetFuncao = new String[nLinguas];
    resetFuncao=nomes[5];
    ajudaLegenda=new String[nLinguas];
    ajudaLegenda=nomes[6];
    instrucoes=new String[nLinguas];
    instrucoes=nomes[7];
    acercaDe=new String[nLinguas];
    acercaDe=nomes[8];
    versao=new String[nLinguas];
    versao=nomes[9];
    // Appends Ajuda.nVersao to the version text of every language. Because of the sharing above,
    // this also changes nomes[9], so calling converter twice on the same nomes would append the
    // version twice.
    for (int i=0;i<versao.length;i++) {
      versao[i] = versao[i] + Ajuda.nVersao;
    }
    imagem= new String[nLinguas];
    imagem=nomes[10];
    escImgFuncao= new String[nLinguas];
    escImgFuncao=nomes[11];
    imagemFuncao= new String[nLinguas];
    imagemFuncao=nomes[12];
    nomeAssociacao=new String[nLinguas];
    nomeAssociacao=nomes[13];
    ajudaDinamica=new String[nLinguas];
    ajudaDinamica=nomes[14];
    ajudaDinamicaFuncao=new String[nLinguas];
    ajudaDinamicaFuncao=nomes[15];
    opcoes= new String[nLinguas];
    opcoes=nomes[16];
    escImg= new String[nLinguas];
    escImg=nomes[17];
    rodarLegenda = new String[nLinguas];
    rodarLegenda=nomes[18];    
    enrolarLegenda = new String[nLinguas];
    enrolarLegenda=nomes[19];
    stopEnrLegenda = new String[nLinguas];
    stopEnrLegenda=nomes[20];
    iniEnrolarLegenda = new String[nLinguas];
    iniEnrolarLegenda=nomes[21];
    fimEnrolarLegenda = new String[nLinguas];
    fimEnrolarLegenda=nomes[22];   
    rodarFuncao = new String[nLinguas];
    rodarFuncao=nomes[23];    
    enrolarFuncao = new String[nLinguas];
    enrolarFuncao=nomes[24];
    stopEnrFuncao= new String[nLinguas];
    stopEnrFuncao=nomes[25];
    iniEnrolarFuncao= new String[nLinguas];
    iniEnrolarFuncao=nomes[26];
    fimEnrolarFuncao= new String[nLinguas];
    fimEnrolarFuncao=nomes[27];
    ajudaFuncao=new String[nLinguas];
    ajudaFuncao=nomes[28];
    luzes=new String[nLinguas];
    luzes=nomes[29];
    outros=new String[nLinguas];
    outros=nomes[30];
    colagem=new String[nLinguas];
    colagem=nomes[31];
    LM=new String[nLinguas];
    LM=nomes[32];
    LN=new String[nLinguas];
    LN=nomes[33];
    ImgMenu=new String[nLinguas];
    ImgMenu=nomes[34];
    baralhar=new String[nLinguas];
    baralhar=nomes[35];
    Bpar=new String[nLinguas];
    Bpar=nomes[36];
    Bimpar=new String[nLinguas];
    Bimpar=nomes[37];
    FileList=new String[nLinguas];
    FileList=nomes[38];
    numeros=new String[nLinguas];
    numeros=nomes[39];
    pontos=new String[nLinguas];
    pontos=nomes[40];
    setas=new String[nLinguas];
    setas=nomes[41];
    supMenu=new String[nLinguas];
    supMenu=nomes[42];
    Rect=new String[nLinguas];
    Rect=nomes[43];
    Cil=new String[nLinguas];
    Cil=nomes[44];
    Tor=new String[nLinguas];
    Tor=nomes[45];
    Moeb=new String[nLinguas];
    Moeb=nomes[46];
    Klein=new String[nLinguas];
    Klein=nomes[47];
    planoProj=new String[nLinguas];
    planoProj=nomes[48];
    modosPickMenu=new String[nLinguas];
    modosPickMenu=nomes[49];
    modosPickMenuFuncao=new String[nLinguas];
    modosPickMenuFuncao=nomes[50];
    modosPick0=new String[nLinguas];
    modosPick0=nomes[51];
    modosPick1=new String[nLinguas];
    modosPick1=nomes[52];
    cubo=new String[nLinguas];
    cubo=nomes[53];
    bolas=new String[nLinguas];
    bolas=nomes[54];
  }
  
  /*************************************************************
  * Metodos que se deve descobrir ainda...
  *************************************************************/
  public boolean isEnabledOptimization() {
    // The PgLoaderIf methods from here to getSpecializedGeometries are stubs: the getters return
    // false or null and the setters ignore their argument.
    return (false);
  }

  public void setGeometryOption(BitSet option) {
  }
  
  public PvDisplayOption getDisplayOption() {
    return(null);
  }
  
  
  public PgJvxSrc[][] getAnimations() {
    return((PgJvxSrc[][])null);
  }
  
  public boolean isAnimation() {
    return (false);
  }

  public void setAnimation(boolean animation) {
  }
  
  
  public void setDisplayOption(PvDisplayOption option) {
  }

  public PgJvxSrc[] getGeometries() {
    // Null until load succeeds; after that, a one-element array holding the geometry created in
    // load.
    return(m_geomArr);
  }



  
  public PgGeometryIf[] getSpecializedGeometries() {
    return((PgGeometryIf[])null);
  }
  
  
  
  /*************************************************************
    * Writing is not supported; always returns false.
    *************************************************************/
  public boolean write(Writer  writer, PgJvxSrc[] geometries)
  throws IOException {
    return (false);
  }
  
  
  
  /*************************************************************
    * Returns true if the IpFile has the correct format, otherwise
    * false.
    *************************************************************/ 
  public boolean load(BufferedReader in) {
    // A null reader is rejected before any tokenizing, so the static labels keep their previous
    // values.
    if(in == null) {
      PsDebug.warning("missing reader");
      return false;
    }
    // parse only fills the static label arrays. The geometry is created here and, if parsing
    // succeeds, stored as the loader's result.
    PgJvxSrc geom = new PgJvxSrc();
    if(!parse(in, geom)) {
      PsDebug.warning("error during parsing of reader");
      return false;
    }
    // Picks one of two geometry type codes and display settings, depending on whether the geometry
    // has any elements.
    if (geom.getNumElements() == 0) {
      geom.setType(30);
      geom.showVertices(true);
      geom.setGlobalVertexSize(1.0);
    }
    else {
      geom.setType(33);
      geom.assureNeighbours();
      geom.showEdges(true);
      geom.showElements(true);			
    }
    // Replaces any earlier result, so getGeometries returns only the geometry from the last
    // successful load.
    m_geomArr = new PgJvxSrc[1];
    m_geomArr[0] = geom;
    return true;
  }
  
  
  
  /*************************************************************
    * Returns the geometries read, or null if loading failed.
    *************************************************************/
  public PgJvxSrc[] read(BufferedReader in) {
    // Wraps load: returns null on failure, otherwise the same array that getGeometries returns.
    if (!load(in)) { 
      return (PgJvxSrc[])null;
    }
    return (getGeometries());
  }

}
