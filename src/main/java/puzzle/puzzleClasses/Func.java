package puzzle.puzzleClasses;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JRadioButtonMenuItem;

/** 
 *  Classe <code>Func</code> define algumas funções que ajudam a desenhar/
 * /calcular as posições das placas.
 *
 */
public class Func {
    
/** <code>PlacasI</code> da a posição das Placas, todas seguidas e a ultima placa
 * e dada a posição M-1, N-1; as restantes são baralhadas segundo <code>Dados.lis</code>.
 * @param M Número de placas na largura.
 * @param N Número de placas na altura.
 * @return Pos Posições das Placas baralhadas.
 */
    public static int[][] PlacasI(int M,int N)
    { 
	// Result holds the solved layout. Entry 0 is the corner (M-1,N-1), and entries 1..M*N-1 are
	// the other cells in row-major order. For example, M=N=2 gives (1,1),(0,0),(1,0),(0,1).
	int[][] Result = new int[M*N][2];
	int[][] Result2 = new int[M*N][2];
	int Conta=1;
	
	// A primeira posição e sempre a ultima
	Result[0][0] = M-1;
	Result[0][1] = N-1;
	for(int i=0;i<N;i++)
	    for(int j=0;j<M;j++)
		if (i!=N-1 || j!=M-1) {
		    Result[Conta][0] = j;
		    Result[Conta][1] = i;
		    Conta = Conta + 1;
		}

	// Baralha as posições
	Result2[0] = Result[0];
	// Sel returns M*N-1 values in 1..M*N-1, so the loop below never reads Result[0] and entry 0
	// keeps the corner position. The rows of Result2 share the int[] arrays of Result.
	int[] lis2 = Func.Sel(Dados.lis,M*N-1);

	// Se for uma permutação impar
	if (Func.inv(lis2)!=0) Util.Permuta(lis2,0,1);
	// Slot i takes the cell numbered lis2[i-1]. Sel does not remove repeated values, so Dados.lis
	// must give distinct ones for this to be a permutation.
	for(int i=1;i<M*N;i++)
	    Result2[i] = Result[lis2[i-1]];
	return Result2;
    }

/** <code>PlacasII</code> da a posição das Placas, todas seguidas e a ultima placa
 * e dada a posição M-1, N-1.
 * @param M Número de placas na largura.
 * @param N Número de placas na altura.
 * @return Pos Posições das Placas.
 */
    public static int[][] PlacasII(int M,int N)
    {
	int[][] Result = new int[M*N][2];
	int Conta=1;
	
	// A primeira placa tem sempre a posição M-1, N-1
	Result[0][0] = M-1;
	Result[0][1] = N-1;

	// As restantes placas seguem por ordem
	for(int i=0;i<N;i++)
	    for(int j=0;j<M;j++)
		if (i!=N-1 || j!=M-1) {
		    Result[Conta][0] = j;
		    Result[Conta][1] = i;
		    Conta = Conta + 1;
		}
	return Result;
    }
    
/** <code>Sel</code> seleciona elementos da lista.
 * @param lis Lista de elementos.
 * @param n Número de elementos pedidos.
 * @return Os elementos da lista selecionados.
 */
    protected static int[] Sel(int[] lis, int n) {
	// Values are read from lis in order and shifted by one, and any that exceed n are skipped, so
	// each result lies in 1..n. lis must hold at least n usable values or the read runs past its
	// end.
	int[] Result = new int[n];
	int Conta = 0;

	for(int i=0;i<n;i++) {
	    // Starting above n forces at least one read from lis for every slot.
	    Result[i] = n + 1;
	    int j=0;
	    while (Result[i] > n)
		{
		    Result[i] = lis[Conta] + 1;
		    // Conta is kept across slots, so each lis entry is consumed at most once.
		    Conta++;
		    j++;
		}
	}
	return Result;
    }
    
/** <code>inv</code> verifica se os elementos m e n da lista formam uma inversa.
 * @param list Lista de elementos.
 * @param m Primeiro elemento.
 * @param n Segundo elemento.
 * @return 1 se m &lt; n e list[m] &gt; list[n], 0 caso contrário.
 */
    protected static int inv(int[] list,int m,int n) {
	// Only pairs with m < n count, so each pair is counted once when summed over all m and n.
	if ((m < n) && (list[m] > list[n]))
	    return 1;
	else
	    return 0;
    }
    
/** <code>inv</code> caluculo o número de inversas para uma lista.
 * @param list Lista de elementos.
 * @param m Primeiro elemento.
 * @return 0 ou 1 conforme o número de inversas é par ou impar.
 */
    protected static int inv(int[] list,int m) {
	// Counts the inversions with m as the left index and keeps only their parity.
	int total=0;
	for (int i=0;i<list.length;i++)
	    total = total + inv(list,m,i);
	return total%2;
    }

/** <code>inv</code> caluculo o número de inversas para uma lista.
 * @param list Lista de elementos.
 * @return 0 ou 1 conforme o número de inversas é par ou impar.
 */
    protected static int inv(int[] list) {
	// Summing per-index parities and taking %2 gives the parity of the whole inversion count. For
	// example, [2,3,1] has 2 inversions and returns 0. The cost is quadratic in the list length.
	int total=0;
	for (int i=0;i<list.length;i++)
	    total = total + inv(list,i);
	return total%2;
    }
    
    /** <code>FlipI</code> Indica que a placa não deve de ser rodada.
 * @param M Número de placas na largura.
 * @param N Número de placas na altura.
 * @return As indicações de que a placa deve (ou não) ser rodada 180 Graus.
 */
    public static boolean[][] FlipI(int M,int N)
    {
	boolean[][] Result = new boolean[M*N][2];

	// All tiles start unflipped, so DrawPlaca picks image 0 for each.
	for(int i=0;i<M*N;i++) {
	    Result[i][0] = false;
	    Result[i][1] = false;
	}
	return Result;
    }
/** <code>Contig</code> Retorna a posição da placa contígua
 * @param mn Posição da placa
 * @return Posição contígua
 */
    public static int[][] Contig(int[] mn) {
	return Contig(Dados.S, mn);
    }
/** <code>Contig</code> Retorna a posição da placa contígua na superfície S
 * @param S Nome da superfície
 * @param mn Posição da placa
 * @return Posição contígua
 */
    public static int[][] Contig(String S, int[] mn) {
	// R holds four neighbour cells: 0 left, 1 right, 2 back (row-1), 3 front (row+1). Without
	// wrapping, a neighbour can fall off the grid (-1, M or N), and invPlacas answers that with
	// -1.
	int[][] R = new int[4][2];
	// 0 = Esquerda
	if (S=="cilindro" | S=="toro" | S=="moebius" |  S=="klein") R[0][0] = (mn[0]-1+Dados.M)%Dados.M;
	else R[0][0] = mn[0]-1;
	// On moebius and klein the seam at column 0 turns rows upside down; with N=5, row 1 meets row
	// 3.
	if ((S=="moebius" | S=="klein") && mn[0]==0)  R[0][1] = Dados.N-mn[1]-1;
	else R[0][1] = mn[1];
	// 2 - Tras
	if (S=="moebius" && mn[1]==0) R[2][0] = Dados.M - mn[0] -1;
	else R[2][0] = mn[0];
	// Adding N before % keeps the result non-negative; row 0 on a torus with N=4 gives 3.
	if (S=="toro" | S=="klein") R[2][1] = (mn[1]-1+Dados.N)%Dados.N;
	else R[2][1] = mn[1]-1;
	// 1 - Direita
	if (S=="cilindro" | S=="toro" | S=="moebius" |  S=="klein") {
		// Back (R[2]) is computed before right because the klein cases below copy it.
		R[1][0] = (mn[0]+1+Dados.M)%Dados.M;
		// On klein with the m_aDef value strictly between 0.5 and 1, the last column's right
		// neighbour takes the back neighbour's column. This test reads the menu item, while the
		// row test below reads Puzzle3D.nome.
		if ((mn[0] == Dados.M-1) && AppletPuzzle.Klein[0].isSelected() && Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5 ) R[1][0] = R[2][0];
	} else R[1][0] = mn[0]+1;
	if ((S=="moebius" | S=="klein") && mn[0]==Dados.M-1) {
		// Right of the last column also reverses the row, matching the seam at column 0.
		R[1][1] =  Dados.N-mn[1]-1;
		if (mn[0] == Dados.M-1 && Puzzle3D.nome.equals("klein") && Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5 ) R[1][1] = R[2][1];
	} else {
		R[1][1] = mn[1];
	}
	// 3 - Frente
	if (S=="moebius" && mn[1]==Dados.N-1) R[3][0] = Dados.M - mn[0] -1;
	else R[3][0] = mn[0];
	if (S=="toro" | S=="klein") R[3][1] = (mn[1]+1+Dados.N)%Dados.N;
	else R[3][1] = mn[1]+1;
	// The same range on klein replaces the whole left neighbour of column 0 with the back
	// neighbour, so this must stay after R[2] is set.
	if (mn[0]==0 && Puzzle3D.nome.equals("klein") && Puzzle3D.m_aDef.getValue()<1 && Puzzle3D.m_aDef.getValue()>0.5 ){
		R[0][0] = R[2][0];
		R[0][1] = R[2][1];
	}
	return R;
	}
/** <code>invPlacas</code> procura a placa que está na posição dada.
 * @param pos Posição da placa
 * @param Placas Posição das Placas
 * @return -1 caso não a encontre, o número da placa se a encontrar
 */
    public static int invPlacas(int[] pos,int[][] Placas) {
	// Linear scan that returns the first tile at pos; off-grid coordinates always give -1.
	int Result = -1;
	int i=0;
	while (i<Placas.length && Result==-1)
	    {
		if (Placas[i][0] == pos[0] && Placas[i][1] == pos[1])
		    Result = i;
		i++;
	    }
	return Result;
    }
    
/** <code>Rect</code> Retorna a posição do rectangulo referente à placa.
 * @param mn Posição da placa
 * @return Rectangulo referente à placa
 */
    public static Rectangle Rect(int[] mn) {
	return new Rectangle(Dados.Orig[0]+mn[0]*Dados.escalaW,Dados.Orig[1]+mn[1]*Dados.escalaH,Dados.escalaW,Dados.escalaH);
    }
    public static Rectangle RectA1(int[] mn) {
	// RectA1 is the left half of the cell and RectA2 the right half.
	return new Rectangle(Dados.Orig[0]+mn[0]*Dados.escalaW,Dados.Orig[1]+mn[1]*Dados.escalaH,Dados.escalaW/2,Dados.escalaH);
    }
    public static Rectangle RectA2(int[] mn) {
	// escalaW/2 truncates, so with escalaW 51 each half is 25 wide and RectA2 starts 25 pixels in
	// (25.5 truncated).
	return new Rectangle((int)(Dados.Orig[0]+(mn[0]+0.5)*Dados.escalaW),Dados.Orig[1]+mn[1]*Dados.escalaH,Dados.escalaW/2,Dados.escalaH);
    }
    
/** <code>Rect</code> seleciona os rectangulos referente à placa.
 * @param NPlaca Placa
 * @param Placas Posições das Placas
 * @return Rectangulos referente às placas
 */
    public static Rectangle Rect(int NPlaca,int[][] Placas) {
	return new Rectangle(Dados.Orig[0]+Placas[NPlaca][0]*Dados.escalaW,Dados.Orig[1]+Placas[NPlaca][1]*Dados.escalaH,
			     Dados.escalaW,Dados.escalaH);
    }


/** <code>DrawPlaca</code> Desenha a placa.
 * @param g Ecran onde desenhar a placa.
 * @param NPlaca numero da Placa
 * @param Pos Posições das Placas
 * @param Imgs Imagens a utilizar
 * @param ImgsA Imagens a utilizar(2)
 * @param flip Saber se a Placa foi rodada
 * @param sombreado Placas à volta da clicada a serem sombreadas
 */
    public static void DrawPlaca(Graphics g,int NPlaca,int[][] Pos,
				 BufferedImage[][] Imgs,BufferedImage[] ImgsA,
				 boolean[] flip,boolean sombreado) {

	Graphics2D g2 = (Graphics2D) g;
	Color BordPlaca2 = Dados.BordPlaca;
	Color Sep = Dados.Sep;

	AffineTransform Trans = new AffineTransform(1f,0f,0f,1f,0f,0f);
	
	int QualFlip = 0;
	// Image 1 is used only when flip[0] is false and flip[1] is true; every other combination
	// draws image 0.
	if (flip[0]==false && flip[1]==false)
	    QualFlip = 0;
	else if (flip[0]==true && flip[1]==false)
	    QualFlip = 0;
	else if (flip[0]==false && flip[1]==true)
	    QualFlip = 1;
	else QualFlip = 0;
	
	// Any exception while drawing the image is ignored and the fill and borders are still painted.
	// In that case ImgsA keeps its previous entry.
	try {
	    Trans.translate(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW,
			    Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH);
	    g2.drawImage(Imgs[NPlaca][QualFlip],Trans,null);
	    ImgsA[NPlaca] = Imgs[NPlaca][QualFlip];
	    g2.setColor(Color.BLACK);
	}
	catch (Exception e)
	    {}

	// The tile is highlighted when it sits on one of the four cells next to tile 0's position.
	if (sombreado && ( invPlacas(Contig(Pos[0])[0],Pos)==NPlaca ||
			   invPlacas(Contig(Pos[0])[1],Pos)==NPlaca ||
			   invPlacas(Contig(Pos[0])[2],Pos)==NPlaca ||
			   invPlacas(Contig(Pos[0])[3],Pos)==NPlaca) ) {
	    g2.setColor(Dados.Placa2);
	    // The width 2 stroke stays set for the inner border below; the other branch keeps whatever
	    // stroke the Graphics already had.
	    g2.setStroke(new BasicStroke(2));
	    BordPlaca2 = Dados.BordPlaca;
	}
	else {
	    g2.setColor(Dados.Placa1);
	    // This colour is fully transparent, so the inner border is invisible on tiles that are not
	    // highlighted.
	    BordPlaca2 = new Color(0.f,0.f,0.f,0.f);
	}

	
	g2.fillRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+1,
		    Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+1,
		    Dados.escalaW-2,Dados.escalaH-2);


	g2.setColor(BordPlaca2);
	// rectangulos para tirar a imagem a aparecer
	g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+3,
		    Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+3,
		    Dados.escalaW-5,Dados.escalaH-5);


	
	// The middle row is (N+1)/2-1, for example 2 for N=5. There N-row-1 equals row, so on moebius
	// and klein the seam joins that row to itself. Tile 0's row is read from Puzzle2D.Placas, not
	// from Pos.
	if ( NPlaca!=0 && Dados.M==2 && Dados.N%2==1 &&
	     ( (AppletPuzzle.Moeb[0].isSelected()) || (AppletPuzzle.Klein[0].isSelected()) ) &&
		Puzzle2D.Placas[0][1]==(Dados.N+1)/2-1 && Pos[NPlaca][1] == (Dados.N+1)/2-1){

		// desenhar linha separadora a meio da placa
		    	 
		g2.setColor(Sep);
		g2.drawLine(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+Dados.escalaW/2,Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+4,
			    Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW+Dados.escalaW/2,Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH+Dados.escalaH-3);
	}
	// desenhar limites a volta da placa
	g2.setColor(Dados.linha);
	// Reset to width 1 so the outer outline matches on every tile; it is drawn last so it sits
	// over the fill.
	g2.setStroke(new BasicStroke(1));
	g2.drawRect(Dados.Orig[0]+Pos[NPlaca][0]*Dados.escalaW,Dados.Orig[1]+Pos[NPlaca][1]*Dados.escalaH,
		    Dados.escalaW,Dados.escalaH);
    }
/********************************************************************************/


/** <code>rb[]</code> indica qual a imagem do menu que é selecionada.
 * @return Número da imagem selecionada
 */
    public static int Get_Sel(JRadioButtonMenuItem[] rb)
    {
	// Returns the first selected index. If none is selected it returns the last index, and 0 for
	// an empty array.
	int Result=0;
	int i=0;
	boolean flag = false;
	while((i<rb.length) && !(flag==true))
	    {
		Result = i;
		flag = rb[i].isSelected();
		i++;
	    }
	return Result;
    }
    
/** <code>rb[]</code> indica que imagem do menu deve de ser selecionada.
 */
    public static void sel_rb(JRadioButtonMenuItem[] rb,int s)
    {
	// All items are cleared before s is set, so an s outside the array throws after the clearing.
	for(int i=0;i<rb.length;i++)
	    rb[i].setSelected(false);
	rb[s].setSelected(true);
    }

}
