/*
 * Draws the 2D sliding-tile puzzle and moves tiles on mouse clicks. Each repaint reads the grid
 * size and menu choices from AppletPuzzle's static fields and clamps M and N. It picks the surface
 * name in Dados.S from the Puzzle3D.m_aDef slider and the selected shape. When cria is set, it
 * rebuilds and shuffles the tiles, loads their images through Cria_BuffImgs and recomputes scale
 * and origin. Tiles are drawn off-screen into tudo, copied to the screen, and the 3D view is
 * refreshed through AppletPuzzle; a click beside tile 0 swaps that neighbour with it.
 */
package puzzle.puzzleClasses;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Random;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

import jv.geom.PgElementSet;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

public class Puzzle2D extends JComponent implements MouseInputListener
{
	private static final long serialVersionUID = 1L;
	static String Nome="";
	static String versao="1.22";
	static String versao2D="1.16";
	static String Data="05-06-2006";
	static URL AppURL, InstrUrl;
	static java.applet.AppletContext cont;
	static Point MP;
	/**
	 * Placas[i] holds the grid position of tile i as [column, row]; indPlacasContiguas caches
	 * Func.Contig(Placas[0]), the neighbour positions of tile 0.
	 */
	static int[][] Placas, indPlacasContiguas;
	static boolean[][] Flip;
	static Random aleatorio;
	/**
	 * Number of random swaps made when shuffling, set to 4*M*N, so a 3×4 board gets 48.
	 */
	static int paridade;
	static BufferedImage[][] BImg;
	static BufferedImage[] BImgA;
	/**
	 * cria requests a rebuild of tiles and images on the next paint; while prim is set the shuffle
	 * is skipped.
	 */
	static boolean cria, prim;
	static String nome;
	static boolean showFaces = false;
	static URL ImgURL;
	/**
	 * Reinitialises an ordered M×N board and sets cria and prim. paintComponent calls it with
	 * AppletPuzzle.Reset, which is cleared only at the end of that paint.
	 */
	public void Reset(boolean update){
		if(update){
			Placas=Func.PlacasI(Dados.M, Dados.N);
			indPlacasContiguas=Func.Contig(Placas[0]);
			Flip=Func.FlipI(Dados.M, Dados.N);
			paridade=Dados.M*Dados.N*4;
			BImg=new BufferedImage[Dados.M*Dados.N][2];
			BImgA=new BufferedImage[Dados.M*Dados.N];
			cria=true; prim=true; nome="rectângulo"; inicioApplet=false;
		}
	}
	static boolean inicioApplet=false;
	//- Construtor ---------------------------------------------------------------
	public Puzzle2D(){
		Reset(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		this.setOpaque(true);
		this.requestFocusInWindow();
	}
	/**
	 * F5 runs this action through the input map entry registered in paintComponent.
	 */
	Action accao = new AccaoResultado(this);
	KeyStroke key= KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0); 
	BufferedImage tudo; Graphics2D g;
	java.awt.geom.AffineTransform trans = new java.awt.geom.AffineTransform();
	protected void paintComponent(Graphics graphics){
		Reset(AppletPuzzle.Reset);
		
		Graphics2D tudoG = (Graphics2D) graphics;
		tudoG.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		//----------------------------------------------------------------------------------
		tudo = (BufferedImage) createImage(this.getWidth(), this.getHeight());//cria imagem de fundo
		g = tudo.createGraphics();
		g.setColor(Dados.Back_Tab);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		//----------------------------------------------------------------------------------
		int M_max, N_max;
		String valorM= AppletPuzzle.valorM;
		String valorN= AppletPuzzle.valorN;
		
		//valor maximo para M e N--------------------------------------------------------------
		if(AppletPuzzle.TodasImg[0][1].isSelected() || AppletPuzzle.TodasImg[0][2].isSelected()){
			M_max=4; N_max=4;
		 }else {M_max=10; N_max=10;}
		int M_new= Metodos.StringToInt( valorM);
		int N_new= Metodos.StringToInt(valorN);
		// correcçoes-------------------------------------------------------------------------
		if(M_new>M_max){M_new=Dados.M;AppletPuzzle.mText[0].setText(Util.IntToString(Dados.M));}
		if(N_new>N_max){N_new=Dados.N;AppletPuzzle.nText[0].setText(Util.IntToString(Dados.N));}
		showFaces = false;
		// Boards with 1 or 2 tiles (for example 1×2) are rejected and every size field reverts; a
		// product of 0 is let through and is ignored below. The 3D face arrays are rebuilt for the
		// restored size.
		if((M_new*N_new<3)&&(M_new*N_new!=0))
		{
			  M_new= Dados.M; AppletPuzzle.valorM=Util.IntToString(Dados.M); Puzzle3D.valorM=M_new;
			  N_new= Dados.N; AppletPuzzle.valorN=Util.IntToString(Dados.N); Puzzle3D.valorN=N_new;
		      AppletPuzzle.mText[0].setText(Util.IntToString(Dados.M));
		      AppletPuzzle.mText[1].setText(Util.IntToString(Dados.M));
		      AppletPuzzle.nText[0].setText(Util.IntToString(Dados.N));
		      AppletPuzzle.nText[1].setText(Util.IntToString(Dados.N));
		      Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM*Puzzle3D.valorN];
		      Puzzle3D.normalCiliDefs = new PdVector[Puzzle3D.valorM*Puzzle3D.valorN];
		      for(int i = 0; i< Puzzle3D.valorN*Puzzle3D.valorM;i++)
			      Puzzle3D.ciliDefs[i] = new PgElementSet(3);
		      inicioApplet = true;
		      showFaces = true;
		}
		//cria as novas placas---------------------------------------------------------------
		if((Dados.M!=M_new)&&(M_new!=0)||(Dados.N!=N_new)&&(N_new!=0)){
			Dados.M=M_new;
			Dados.N=N_new;
			cria=true; prim=true;
			}
		//Define o objecto se nao for tabuleiro--------------------------------------------------
		if(Puzzle3D.m_aDef.getValue()<1.0){
			Dados.S="rectângulo";
			}
		if(AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected())
			if((Puzzle3D.m_aDef.getValue()>0.5)&&(Puzzle3D.m_aDef.getValue()<1.0)){Dados.S="cilindro";}else
				if(Puzzle3D.m_aDef.getValue()==1.0){Dados.S="toro";}
		if(AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected())
			if((Puzzle3D.m_aDef.getValue()>0.5)&&(Puzzle3D.m_aDef.getValue()<=1.0)){
				Dados.S="klein";}
		// At exactly 1.0 each selected shape item sets its own name; the rectangle item below
		// overrides all of them.
		if(AppletPuzzle.Cil[AppletPuzzle.menuS].isSelected()){
			if(Dados.S!="cilindro")
				if(Puzzle3D.m_aDef.getValue()==1.0){Dados.S="cilindro";}
		}
		if(AppletPuzzle.Tor[AppletPuzzle.menuS].isSelected()){
			if(Dados.S!="toro")
				if(Puzzle3D.m_aDef.getValue()==1.0){Dados.S="toro";}
		}
		if(AppletPuzzle.Moeb[AppletPuzzle.menuS].isSelected()){
			if(Dados.S!="moebius")
				if(Puzzle3D.m_aDef.getValue()==1.0){Dados.S="moebius";}
		}
		if(AppletPuzzle.Klein[AppletPuzzle.menuS].isSelected()){
			if(Dados.S!="klein")
				if(Puzzle3D.m_aDef.getValue()==1.0){Dados.S="klein";}
		}
		if(AppletPuzzle.Rect[AppletPuzzle.menuS].isSelected())
			if(Dados.S!="rectângulo"){Dados.S="rectângulo";}
		ImgURL=AppletPuzzle.ImgURL;
		boolean criaN=false;
		if(cria){
			criaN=true;
			// The last entry of each image menu is the user-file option; otherwise the image
			// folder and the selected entry's text from menu 0 name the image.
			if(!AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected()){
			Dados.ImgLocal=AppletPuzzle.ImageDir;
			Dados.ImgName=AppletPuzzle.TodasImg[0][Func.Get_Sel(AppletPuzzle.TodasImg[0])].getText();
			}
			
			Placas=Func.PlacasI(Dados.M, Dados.N);
			Flip=Func.FlipI(Dados.M, Dados.N); 
			// Each pass draws two indices in 1..M*N-1, so tile 0 never moves (for 9 tiles,
			// nextInt(8)+1 gives 1 to 8), swaps them and retries while they coincide.
			if(!prim) {for(int I=0;I<paridade;I++) {int Xpost=0;int Ypost=0;
				while(Xpost==Ypost){//aleatoriedade das placas
					Xpost = AppletPuzzle.aleatorio.nextInt(Dados.M*Dados.N-1)+1;
					Ypost = AppletPuzzle.aleatorio.nextInt(Dados.M*Dados.N-1)+1;
					Util.Permuta(Placas,Xpost,Ypost);
					indPlacasContiguas=Func.Contig(Placas[0]);
					// With the user-file option the 3D side is notified only when
					// AppletPuzzle.mudou is set.
					if(!AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected()){
					AppletPuzzle.mudancaPlaca();}else if((AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected())&&(AppletPuzzle.mudou)){
						AppletPuzzle.mudancaPlaca();
					}
					}
				
				}
			}
			// Entries 0 to 2 build their image through the DimNum constructor; any other choice
			// loads the selected file or a class resource.
			if(!AppletPuzzle.TodasImg[AppletPuzzle.menuS][0].isSelected()&&!AppletPuzzle.TodasImg[AppletPuzzle.menuS][1].isSelected()&&!AppletPuzzle.TodasImg[AppletPuzzle.menuS][2].isSelected()){
			if(AppletPuzzle.TodasImg[0][AppletPuzzle.TodasImg[0].length-1].isSelected()){try{//muda também a imagem quando selecionado o ficheiro
			new Cria_BuffImgs(AppletPuzzle.selected,Dados.M, Dados.N);//carrega  en disco
				}catch(Exception E){System.out.println("Insira uma imagem que no máximo tenha o tamanho de "+(Dados.MaxW-6)+"x"+(Dados.MaxH-50));
				Func.sel_rb(AppletPuzzle.TodasImg[0],0);
				Func.sel_rb(AppletPuzzle.TodasImg[1],0);
				Dados.ImgLocal=AppletPuzzle.ImageDir;
				new Cria_BuffImgs(0,Dados.M, Dados.N, Dados.DimNum);inicioApplet=true;}
			}else try{
			new Cria_BuffImgs(Puzzle2D.class,Dados.ImgLocal+Dados.ImgName,Dados.M, Dados.N);//carrega a imagem para o puzzle 2D
			}catch(Exception E){System.out.println("Insira uma imagem que no máximo tenha o tamanho de "+(Dados.MaxW-6)+"x"+(Dados.MaxH-50));
			Func.sel_rb(AppletPuzzle.TodasImg[0],0);
			Func.sel_rb(AppletPuzzle.TodasImg[1],0);
			Dados.ImgLocal=AppletPuzzle.ImageDir;new Cria_BuffImgs(0,Dados.M, Dados.N, Dados.DimNum); inicioApplet=true;}
			}else new Cria_BuffImgs(Func.Get_Sel(AppletPuzzle.TodasImg[0]),Dados.M, Dados.N, Dados.DimNum);
			
			Dados.Dim[0]=Cria_BuffImgs.W;
			Dados.Dim[1]=Cria_BuffImgs.H;
			// Integer division gives the tile size: a 400-pixel-wide image with M=4 gives escalaW
			// 100, and any remainder is dropped.
			Dados.escalaW=Dados.Dim[0]/Dados.M;
			Dados.escalaH=Dados.Dim[1]/Dados.N;
			// The board is centred horizontally in MaxW and placed 100 pixels below the image
			// height, or centred vertically in simple mode.
			Dados.Orig[0]=(Dados.MaxW-Dados.Dim[0])/2;
			Dados.Orig[1]=Dados.Dim[1]+100;
			if(AppletPuzzle.simples) Dados.Orig[1]=(Dados.MaxH-Dados.Dim[1])/2;
			cria=false;
			}
		
		// Tile arrays are reallocated on every paint; a failed copy from Cria_BuffImgs.bis is
		// ignored and leaves that slot null.
		BImg=new BufferedImage[Dados.M*Dados.N][2];
		BImgA=new BufferedImage[Dados.M*Dados.N];
		for(int i=0; i<Dados.M*Dados.N;i=i+1){try{//carrega as imagens
				BImg[i]=Cria_BuffImgs.bis[i];
		  	}catch(Exception e){}}
		for(int i=0; i<Dados.M*Dados.N;i=i+1){//desenha a imagem
			// Each tile is drawn into the off-screen graphics at its Placas position with its Flip
			// state; BImgA, passed along, is then published as AppletPuzzle.BImg.
			Func.DrawPlaca(g,i, Placas, BImg, BImgA, Flip[i], AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected());
			}
		tudoG.drawImage(tudo,trans,null);//é necessario para definir o fundo da imagem
		AppletPuzzle.inicio=true;
		AppletPuzzle.BImg=BImgA;
		// When mudouObjecto is set, the 3D update is skipped once and the flag is cleared.
		// Otherwise the startup paint sets up camera and scene, and later paints call loadImg.
		if(!AppletPuzzle.mudouObjecto){//ou seja seleccionar outra imagem
		if(inicioApplet){//e executado no inicio do applet
			if((AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected())&&(criaN)&&(!AppletPuzzle.mudou)){
					AppletPuzzle.mudancaPlaca();criaN=false;}
			AppletPuzzle.camera();
			inicioApplet=false;
			AppletPuzzle.tudo();
			if(AppletPuzzle.TodasImg[AppletPuzzle.menuS][AppletPuzzle.FileList.length-1].isSelected()){
				PvDisplayIf OP_selected = AppletPuzzle.puzzle3D.dispDef();
				AppletPuzzle.puzzle3D.simFacesDisp(OP_selected, Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
			}
		}else AppletPuzzle.loadImg();}
		else {AppletPuzzle.mudouObjecto=false;}
		
        AppURL=AppletPuzzle.ImgURL;
		for (int i=0; i<AppletPuzzle.numPuzzles;i=i+1){//mostra o canvas e as imagens para selecção
			AppletPuzzle.help2[i].repaint();}
		AppletPuzzle.BotSol.repaint();
		AppletPuzzle.BotSolDir.repaint();
		cont=AppletPuzzle.appletContext;
		//-------------------------------------------------------------------------------------
		this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(key, "resultado"); 
		this.getActionMap().put("resultado", accao); 
		// Luzes and Reset are one-shot requests, handled and then cleared.
		if(AppletPuzzle.Luzes){AppletPuzzle.tudo();AppletPuzzle.camera(); AppletPuzzle.Luzes=false;}
		if(AppletPuzzle.Reset){AppletPuzzle.camera(); AppletPuzzle.mudancaPlacaInicioApplet(); AppletPuzzle.Reset=false;}
	   }public void mouseClicked(MouseEvent e) {}
	   	public void mousePressed(MouseEvent e) {}
	   	/**
	   	 * Hit tests use MP, the last point seen by mouseMoved, rather than the release point. At
	   	 * most one of the four neighbours of tile 0 is moved, since flag stops the loop.
	   	 */
	   	public void mouseReleased(MouseEvent e) {
		   if(new Rectangle(Dados.Orig[0],Dados.Orig[1],Dados.M*Dados.escalaW, Dados.N*Dados.escalaH).contains(MP)){
			   boolean flag=false;
			   for(int i=0;(i<4)&&(!flag);i++){
					// Special case on moebius or klein with two columns and odd N, when tile 0 and
					// the neighbour both lie in the middle row (row 2 for N=5). The flip toggles
					// only for a click in RectA1 with tile 0 in column 1, or in RectA2 with it in
					// column 0.
					if((Dados.S=="moebius"||Dados.S=="klein")&&Dados.M==2&&Dados.N%2==1&&Func.Contig(Placas[0])[i][1]==(Dados.N+1)/2-1&&Placas[0][1]==(Dados.N+1)/2-1&&Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){
						if(Func.RectA1(Func.Contig(Placas[0])[i]).contains(MP)&&Placas[0][0]==1||Func.RectA2(Func.Contig(Placas[0])[i]).contains(MP)&&Placas[0][0]==0) {
							boolean New=!Flip[Func.invPlacas(Func.Contig(Placas[0])[i],Placas)][1];
							Flip[Func.invPlacas(Func.Contig(Placas[0])[i],Placas)][1]=New;
						}
						flag=true;
						Util.Permuta(Placas,Func.invPlacas(Func.Contig(Placas[0])[i],Placas),0);
						indPlacasContiguas=Func.Contig(Placas[0]);
						repaint(); AppletPuzzle.mudancaPlaca();}
					else if(Func.Rect(Func.Contig(Placas[0])[i]).contains(MP)){flag=true;boolean flag2;
					// On a two-column board a neighbour in the same row as tile 0 never triggers
					// the flip.
					if(Dados.M==2) {
						flag2=Func.Contig(Placas[0])[i][1]!=Placas[0][1]; }
					else {flag2=true;}
					// On moebius or klein, a move across the seam between column 0 and column M-1
					// toggles the moved tile's Flip[..][1].
					if((Dados.S=="moebius"||Dados.S=="klein")&&flag2&&(Func.Contig(Placas[0])[i][0]==0&&Placas[0][0]==Dados.M-1||Func.Contig(Placas[0])[i][0]==Dados.M-1&&Placas[0][0]==0)){
						boolean New=!Flip[Func.invPlacas(Func.Contig(Placas[0])[i],Placas)][1];
						Flip[Func.invPlacas(Func.Contig(Placas[0])[i],Placas)][1]=New;
					}
					// invPlacas maps the neighbour's position back to its tile index, which is
					// swapped with tile 0; the neighbour cache is then refreshed and the 3D side
					// notified.
					Util.Permuta(Placas,Func.invPlacas(Func.Contig(Placas[0])[i],Placas),0);indPlacasContiguas=Func.Contig(Placas[0]);
					repaint(); AppletPuzzle.mudancaPlaca();}
				}
				}
	   	}
	   	public void mouseEntered(MouseEvent e) {}
	   	public void mouseExited(MouseEvent e) {}
	   	public void mouseDragged(MouseEvent e) {}
	   	/**
	   	 * Only records the pointer for the next mouseReleased.
	   	 */
	   	public void mouseMoved(MouseEvent e) {
	   		MP=e.getPoint();
	   	}
	}
